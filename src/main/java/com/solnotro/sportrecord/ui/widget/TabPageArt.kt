/*
 * Fills the shared tab art parts: the hero block (view_tab_hero_art) with its image, subtitle and
 * decoration icon, and the faded page background (view_tab_page_background).
 */
package com.solnotro.sportrecord.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

object TabPageArt {

    fun bindHero(root: View, @DrawableRes imageRes: Int, @StringRes subtitleRes: Int, @DrawableRes decoRes: Int) {
        root.findViewById<ImageView>(R.id.iv_hero_image).setImageResource(imageRes)
        root.findViewById<TextView>(R.id.tv_hero_subtitle).setText(subtitleRes)
        root.findViewById<ImageView>(R.id.iv_hero_deco).setImageResource(decoRes)
    }

    /** The image is drawn at tab_page_bg_image_alpha (0-255) so the page content stays readable. */
    fun bindPageBackground(root: View, @DrawableRes imageRes: Int) {
        val image = root.findViewById<ImageView>(R.id.iv_tab_page_bg)
        image.setImageResource(imageRes)
        image.imageAlpha = root.resources.getInteger(R.integer.tab_page_bg_image_alpha)
    }
}
