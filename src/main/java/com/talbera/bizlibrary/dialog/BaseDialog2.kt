/*
 * Base DialogFragment that inflates its ViewBinding by reflection from the subclass's generic type
 * argument and holds it only between onCreateView and onDestroyView. It also gives the dialog
 * window a transparent background. show and dismiss use two flags, isShowPending and isDismissing,
 * to ignore repeated calls while an add or remove transaction is still in flight. onCreate clears
 * the first flag and onDismiss the second. Both methods fall back to another framework show or
 * dismiss path if the transaction throws.
 */
package com.talbera.bizlibrary.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseDialog2<VB : ViewBinding> : DialogFragment() {

    private var _binding: VB? = null
    /**
     * Valid only from onCreateView until onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    val binding: VB get() = _binding!!
    private var isDismissing = false
    private var isShowPending = false

    @Suppress("UNCHECKED_CAST")
    private fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        try {
            // Looks up the generated binding class's static inflate(LayoutInflater, ViewGroup,
            // boolean) and calls it with attachToParent false, because the fragment attaches the
            // returned root itself. Any reflection failure is rethrown with the dialog class name.
            val bindingClass = findActualTypeArgument() as Class<VB>
            return bindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, inflater, container, false) as VB
        } catch (e: Exception) {
            throw RuntimeException("Error creating binding for ${javaClass.simpleName}", e)
        }
    }

    private fun findActualTypeArgument(): Type {
        // Walks up the superclass chain to the first generic superclass and takes its first type
        // argument. For example, for class FooDialog : BaseDialog2<FooBinding>(), the first step
        // yields FooBinding. A chain with no parameterized superclass ends in the exception below.
        var clazz: Type? = javaClass.genericSuperclass
        while (clazz != null) {
            if (clazz is ParameterizedType) {
                return clazz.actualTypeArguments[0]
            }
            if (clazz is Class<*>) {
                clazz = clazz.genericSuperclass
            } else {
                break
            }
        }
        throw IllegalStateException("Cannot find actual type argument for ${javaClass}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        retainInstance = true
        // The add transaction has run by the time onCreate is reached, so later show calls are
        // blocked by isAdded instead.
        isShowPending = false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view hierarchy is not held after the view is destroyed, since the
        // fragment instance outlives its view.
        _binding = null
    }


    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the transparent background
        // lets the binding root's own drawable show.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDismissing = false
    }

    open fun show(manager: FragmentManager) {
        // Ignores repeat calls while added, while an add is pending or while a dismiss is in progress.
        if (isAdded || isDismissing || isShowPending) return
        // Set before committing because commitAllowingStateLoss runs the add later, and a second
        // show in between would otherwise add the fragment twice.
        isShowPending = true

        try {
            manager.beginTransaction()
                .add(this, javaClass.simpleName)
                .commitAllowingStateLoss()
        } catch (_: IllegalStateException) {
            // If the asynchronous commit throws, showNow adds the dialog synchronously under the
            // same class-name tag.
            showNow(manager, javaClass.simpleName)
        }
    }

    override fun dismiss() {
        if (isDismissing) return
        // Set before removing, when added, so repeated dismiss and show calls are ignored until
        // onDismiss clears it.
        isShowPending = false
        isDismissing = isAdded

        try {
            parentFragmentManager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
        } catch (_: Exception) {
            // Any failure in the remove transaction, including having no parent fragment manager,
            // falls back to the framework's dismiss.
            super.dismissAllowingStateLoss()
        }
    }

}
