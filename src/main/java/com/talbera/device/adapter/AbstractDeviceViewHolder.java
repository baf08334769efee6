/*
 * Empty abstract type with no fields or methods to inherit.
 */
package com.talbera.device.adapter;

public abstract class AbstractDeviceViewHolder {}
