/*
 * One bottom-navigation tab: an icon above a label, built in code. The selected tab shows its icon
 * on the indicator pill and takes the tab_selected colour; the others use tab_unselected.
 */
package com.solnotro.sportrecord.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.util.setTextSizeSp

/**
 * Lays out an ImageView over a TextView in a vertical, centred LinearLayout. bind only sets the
 * icon and the text. The selected or unselected look comes from render, which runs once at
 * construction and again after every setSelected, so setSelected is the one way to switch a tab's
 * colours and pill.
 */
class BottomNavTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon = ImageView(context)
    private val label = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padH = resources.getDimensionPixelSize(R.dimen.nav_indicator_padding_h)
        val padV = resources.getDimensionPixelSize(R.dimen.nav_indicator_padding_v)
        val iconSize = resources.getDimensionPixelSize(R.dimen.tab_icon_size)
        icon.setPadding(padH, padV, padH, padV)
        // The icon's box is the icon size plus its padding on each side, so the pill set as its
        // background in render reaches padH past the icon left and right, and padV above and
        // below.
        addView(icon, LayoutParams(iconSize + 2 * padH, iconSize + 2 * padV))
        label.setTextSizeSp(11f)
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        render()
    }

    fun bind(@DrawableRes iconRes: Int, label: String) {
        icon.setImageResource(iconRes)
        this.label.text = label
    }

    /**
     * super runs first so that isSelected already holds the new value when render reads it.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        render()
    }

    private fun render() {
        val color = ContextCompat.getColor(context, if (isSelected) R.color.tab_selected else R.color.tab_unselected)
        icon.imageTintList = ColorStateList.valueOf(color)
        icon.background = if (isSelected) ContextCompat.getDrawable(context, R.drawable.bg_nav_indicator) else null
        label.setTextColor(color)
    }
}
