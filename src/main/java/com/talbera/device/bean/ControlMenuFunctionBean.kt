package com.talbera.device.bean

import androidx.annotation.DrawableRes

//侧边栏列表类
data class ControlMenuFunctionBean(val name: String, @DrawableRes val iconRes: Int, val type:SideMenuType)
