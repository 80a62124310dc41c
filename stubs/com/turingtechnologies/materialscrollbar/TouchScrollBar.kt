// Stand-in for the MaterialScrollBar library, which no registry here serves: a bar beside a
// RecyclerView in the same parent. Touching or dragging it at some height scrolls the list to the
// item at that fraction of the list, and the indicator shows that item's character from an
// INameableAdapter.
package com.turingtechnologies.materialscrollbar

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class TouchScrollBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var indicator: AlphabetIndicator? = null

    /**
     * Puts the indicator into the bar's parent, just beside the bar. addSpaceSide asks for room
     * beside the list; the layout already sets the bar beside the list, so none is added.
     */
    fun setIndicator(indicator: AlphabetIndicator, addSpaceSide: Boolean) {
        val size = (64 * resources.displayMetrics.density).toInt()
        val params = FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.TOP)
        params.marginEnd = layoutParams?.width ?: 0
        (parent as ViewGroup).addView(indicator, params)
        this.indicator = indicator
    }

    private fun recyclerView(): RecyclerView? {
        val group = parent as? ViewGroup ?: return null
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is RecyclerView) return child
        }
        return null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val list = recyclerView() ?: return false
        val adapter = list.adapter ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (adapter.itemCount == 0 || height == 0) return true
                val fraction = (event.y / height).coerceIn(0f, 1f)
                val position = (fraction * (adapter.itemCount - 1)).toInt()
                list.scrollToPosition(position)
                indicator?.let {
                    it.text = (adapter as? INameableAdapter)?.getCharacterForElement(position)?.toString()
                    it.translationY = (event.y - it.height / 2).coerceIn(0f, (height - it.height).toFloat().coerceAtLeast(0f))
                    it.visibility = VISIBLE
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> indicator?.visibility = GONE
        }
        return true
    }
}
