/*
 * Shows an ad's icon, extra text and call-to-action button in one of two bottom bars that are
 * inflated together. Each setAdData call fills the view and picks the old or new bar from
 * AdVersionCheck. fillAdData takes the icon and button text from the ad or its playable data, or
 * from overlay data for the new bar, then loads the icon through ImageLoader. Taps on either bar's
 * icon or button are reported as "overlay_icon" or "overlay_button" to whichever listeners are set
 * at the time of the tap.
 */
package com.hs.adx.hella.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeCodes;
import com.hs.adx.hella.internal.CtaButton;
import com.hs.adx.hella.internal.OverlayData;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.helper.ImageLoader;

import ad.ui.AdVersionCheck;
import ad.ui.ButtonStyler;
import ad.ui.ScreenUtils;

public class AdInfoBottomView extends RelativeLayout {

	private ImageView iconView;
	private TextView extraInfoView;
	private Button moreButton;
	private LinearLayout bottomLayout;
	/**
	 * Read at click time, not at construction, so it may be set or replaced at any point; null
	 * means the tap is not reported to it.
	 */
	private AdClickListener adClickListener;
	private AdDoubleClickListener doubleClickListener;
	/**
	 * Last ad passed to setAdData; every isNewStyle check reads it, and it goes to the
	 * double-click listener, which gets null if a tap comes before any data is set.
	 */
	private AdData adData;

	// 新版布局
	private FrameLayout oldBottomView;
	private FrameLayout newBottomView;
	private LinearLayout newBottomLayout;
	private ImageView newIconView;
	private Button newMoreButton;

	public AdInfoBottomView(Context context) {
		this(context, null);
	}

	public AdInfoBottomView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdInfoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflating with this view as root attaches the layout to it, so the returned view is this
		// and each lookup below searches both bars.
		View view = View.inflate(context, R.layout.hs_full_screen_bottom_layout, this);
		iconView = (ImageView) view.findViewById(R.id.iv_bottom_icon);
		extraInfoView = (TextView) view.findViewById(R.id.ad_extra_info_txt);
		moreButton = (Button) view.findViewById(R.id.view_more_bottom_btn);
		bottomLayout = (LinearLayout) view.findViewById(R.id.ad_bottom_lin);

		oldBottomView = (FrameLayout) view.findViewById(R.id.fl_old_bottom_view);
		newBottomView = (FrameLayout) view.findViewById(R.id.fl_new_bottom_view);
		newBottomLayout = (LinearLayout) view.findViewById(R.id.ad_bottom_lin_new);
		newIconView = (ImageView) view.findViewById(R.id.iv_bottom_icon_new);
		newMoreButton = (Button) view.findViewById(R.id.view_more_bottom_btn_new);

		// The old and new bars report the same action labels, so a listener cannot tell which bar
		// was tapped.
		iconView.setOnClickListener(new ButtonClickListener("overlay_icon"));
		moreButton.setOnClickListener(new ButtonClickListener("overlay_button"));
		newIconView.setOnClickListener(new ButtonClickListener("overlay_icon"));
		newMoreButton.setOnClickListener(new ButtonClickListener("overlay_button"));

	}

	// 是否为新版广告
	private boolean isNewStyle() {
		// Evaluated again on each call against the current adData, so the old/new choice follows
		// the data set last.
		return AdVersionCheck.isAdVersionValid(adData);
	}

	private void fillAdData(Context context) {
		try {
			// With no data nothing changes: the bars keep their inflated visibility and contents.
			if (adData != null) {
				if (isNewStyle()) {
					oldBottomView.setVisibility(View.GONE);
					newBottomView.setVisibility(View.VISIBLE);
				} else {
					oldBottomView.setVisibility(View.VISIBLE);
					newBottomView.setVisibility(View.GONE);
				}

				String icon;
				String btnText;
				// Playable CTA icon and text are used only when isCodeFour holds for the material
				// type and playable data exists; otherwise the ad's own icon URL and button text
				// are used.
				if (AdTypeCodes.isCodeFour(adData.getMaterialType())) {
					if (adData.getPlayable() != null) {
						icon = adData.getPlayable().getCtaIcon();
						btnText = adData.getPlayable().getCtaBtnText();
					} else {
						icon = adData.getIconUrl();
						btnText = adData.getBtn();
					}
				} else {
					icon = adData.getIconUrl();
					btnText = adData.getBtn();
				}

				CtaButton newCta = null;

				// 若下发动态的live配置，需要替换静态的visual配置
				if (isNewStyle()) {
					PlayableData data = adData.getPlayable();
					if (data != null) {
						OverlayData overlayData = data.getOverlay();
						if (overlayData != null) {
							String overlayIcon = overlayData.icon;
							newCta = overlayData.cta;

							if (!TextUtils.isEmpty(overlayIcon)) {
								icon = overlayIcon;
							}
						}
					}
				}

				if (!TextUtils.isEmpty(icon)) {
					// The old bar passes 9 to the loader unchanged, while the new bar converts 7
					// dp to pixels first, giving 21 on a screen with density 3.
					int radius = 9;
					ImageView imageView = iconView;
					if (isNewStyle()) {
						imageView = newIconView;
						radius = ScreenUtils.dpToPx(7);
					}

					ImageLoader.getInstance().loadImageWithPlaceholder(context, icon, imageView, radius);
				} else {
					// An empty icon hides the icons of both bars, whichever one is showing.
					iconView.setVisibility(GONE);
					if (newIconView != null) {
						newIconView.setVisibility(GONE);
					}
				}

				// Extra info and button text go only to the old bar's views; the new button's look
				// comes from the overlay CTA below.
				if (!TextUtils.isEmpty(adData.getExtInfo())) {
					extraInfoView.setText(adData.getExtInfo());
				}

				if (!TextUtils.isEmpty(btnText)) {
					moreButton.setText(btnText);
				}

				// Without an overlay CTA the new button keeps its inflated style and text.
				if (isNewStyle() && newMoreButton != null) {
					if (newCta != null) {
						ButtonStyler.applyCtaButtonStyle(getContext(), newMoreButton, newCta, 7);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Hides the inner layout of both bars, so the result does not depend on which bar is visible;
	 * fillAdData never shows these layouts again.
	 */
	public void hideBottomLayout() {
		bottomLayout.setVisibility(View.GONE);
		if (newBottomLayout != null) {
			newBottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call replaces the stored ad and runs the fill again, loading images with this view's
	 * own context.
	 */
	public void setAdData(AdData adData) {
		this.adData = adData;
		fillAdData(getContext());
	}

	private class ButtonClickListener implements OnClickListener {

		private String action;

		public ButtonClickListener(String action) {
			this.action = action;
		}

		@Override
		public void onClick(View v) {
			// The plain listener is called first, then the double-click listener with the current
			// ad; each is skipped when it is unset.
			if (adClickListener != null) {
				adClickListener.onClick(action);
			}

			if (doubleClickListener != null) {
				doubleClickListener.onDoubleClick(adData, action);
			}
		}
	}

	public interface AdClickListener {
		public void onClick(String action);
	}

	public interface AdDoubleClickListener {
		public void onDoubleClick(AdData adData, String action);
	}

	public void setOnAdClickListener(AdClickListener listener) {
		adClickListener = listener;
	}

	public void setOnDoubleAdClickListener(AdDoubleClickListener listener) {
		doubleClickListener = listener;
	}

}
