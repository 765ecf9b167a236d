/*
 * Feeds ViewPager2 one page per OnboardingPage. The item count is the list size, each item
 * inflates item_onboarding_page, and binding copies the three resource ids into the views. The
 * list is held as given and never modified.
 */
package com.solnotro.sportrecord.ui.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solnotro.sportrecord.R

/** 引导页 ViewPager2 适配器 */
class OnboardingPagerAdapter(
    private val pages: List<OnboardingPage>
) : RecyclerView.Adapter<OnboardingPagerAdapter.PageViewHolder>() {

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_page, parent, false)
        return PageViewHolder(v)
    }

    /**
     * Direct indexing is valid because getItemCount equals pages.size.
     */
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) = holder.bind(pages[position])

    /**
     * Views are looked up once per holder and reused when pages are recycled; bind only swaps
     * resources.
     */
    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val illustration: ImageView = itemView.findViewById(R.id.iv_illustration)
        private val title: TextView = itemView.findViewById(R.id.tv_title)
        private val subtitle: TextView = itemView.findViewById(R.id.tv_subtitle)

        fun bind(page: OnboardingPage) {
            illustration.setImageResource(page.imageRes)
            title.setText(page.titleRes)
            subtitle.setText(page.subtitleRes)
        }
    }
}
