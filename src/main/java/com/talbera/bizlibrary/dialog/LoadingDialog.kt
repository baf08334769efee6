/*
 * Shows a spinning loading icon with optional hint text and keeps it on screen for at least
 * DELAY_TIME ms. show records startTime, and dismiss postpones the real dismissal by whatever part
 * of that span has not yet passed. The hint is read once in onViewCreated, so setLoadingHint only
 * takes effect if called before the view is created.
 */
package com.talbera.bizlibrary.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.talbera.bizlibrary.databinding.BaseDialogLoadingBinding
import com.talbera.libutil.commonutil.Clog

class LoadingDialog : BaseDialog2<BaseDialogLoadingBinding>() {
    protected var strLoadingHint = ""
    /**
     * Stays 0 unless show(manager) is used, in which case dismiss closes at once.
     */
    var startTime: Long = 0

    companion object {
        private const val DELAY_TIME = 600 // 延迟关闭的时间常量
    }

    /**
     * 设置加载图标的无限旋转效果
     *
     * @param imageView 需要执行旋转动画的ImageView
     */
    private fun setInfiniteRotationAnimation(imageView: ImageView) {
        // Turns once per second around the icon's centre, at constant speed, forever.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        imageView.startAnimation(rotateAnimation)
    }

    override fun dismiss() {
        val diffTime = System.currentTimeMillis() - startTime
        // Example: shown at 10,000 ms and dismissed at 10,200 ms gives 200, so super.dismiss is
        // posted 400 ms later on the main thread.
        if(diffTime < DELAY_TIME){
            Handler(Looper.getMainLooper()).postDelayed({
                super.dismiss()
            }, DELAY_TIME-diffTime)
        }else{
            super.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            setInfiniteRotationAnimation(ivLoading)
            if (strLoadingHint.isNotEmpty()) {
                tvLoadHint.setText(strLoadingHint)
            }
        }
    }

    /**
     * 设置加载提示语
     * @param str String 提示语文本
     */
    fun setLoadingHint(str: String) {
        strLoadingHint = str
    }

    override fun show(manager: FragmentManager) {
        super.show(manager)
        startTime = System.currentTimeMillis() // 记录显示时间
        Clog.d("LoadingDialog","startTime:${startTime}")
    }
}
