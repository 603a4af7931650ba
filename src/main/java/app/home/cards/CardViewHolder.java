/*
 * Base holder for home cards: the constructor finds the card_view child and then calls setupViews,
 * and the adapter later calls bindContent when a card's content object changes. Two helpers
 * announce a ViewPager page for accessibility, using either the adapter's page title or the page
 * child view's tag, with an empty string when there is none.
 */
package app.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.tint.ThemeTinter;
import app.cache.ImageLoader;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public abstract class CardViewHolder extends RecyclerView.ViewHolder {

	public CardView cardView;
	public CardContent content;

	@Inject public Context context;
	@Inject public ImageLoader settings;
	@Inject public IStringsManager strings;
	@Inject public ThemeTinter tracker;

	public CardViewHolder(View itemView) {
		super(itemView);
		this.cardView = (CardView)itemView.findViewById(R.id.card_view);
		// This runs before any subclass constructor body or field initializer, so setupViews
		// overrides cannot rely on subclass fields being set.
		this.setupViews();
	}

	public static View inflateView(ViewGroup viewGroup, int res) {
		// attachToRoot is false so RecyclerView adds the view itself, while the parent still
		// supplies the layout params.
		return LayoutInflater.from(viewGroup.getContext()).inflate(res, viewGroup, false);
	}

	// Announces the page title supplied by the adapter
	public void announceAdapterPage(ViewPager viewPager, int index) {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null) {
			try {
				// Needs a non-empty adapter, at least one child and a non-negative index; any
				// exception is swallowed, so a failed announcement is simply skipped.
				if (adapter.getCount() > 0 && viewPager.getChildCount() > 0 && index >= 0) {
					viewPager.announceForAccessibility(AppUtilsKt.formatPageIndicator(index, adapter.getCount(), (adapter.getPageTitle(index) != null) ? adapter.getPageTitle(index).toString() : ""));
				}
			} catch (Exception ex) {
			}
		}
	}

	// Announces the tag of the page's child view
	public void announceViewPage(ViewPager viewPager, int index) {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null) {
			try {
				if (adapter.getCount() > 0 && viewPager.getChildCount() > 0) {
					// The tag comes from the child view at that index rather than from the
					// adapter; a missing child throws, and the catch below skips the announcement.
					viewPager.announceForAccessibility(AppUtilsKt.formatPageIndicator(index, adapter.getCount(), (viewPager.getChildAt(index).getTag() != null) ? viewPager.getChildAt(index).getTag().toString() : ""));
				}
			} catch (Exception ex) {
			}
		}
	}

	public abstract void bindContent(CardContent content);

	public void onVisible() {
	}

	public void onHidden() {
	}

	public abstract void setupViews();

}
