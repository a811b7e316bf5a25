/*
 * Drives a notify banner on the current activity: initViews finds the banner views by id and wires
 * their taps, then showNotify, showNotifyWithCallback or showNoticeBar fill in text, tag and style
 * from a NotifyMessage and make it visible, and hideNotify takes it down again. The click fields
 * set by the show methods decide what a tap on the message does. The functionId kept as the
 * message view's tag lets a close tap record that id through SettlementUtil. Background images
 * load asynchronously through NotifyImageLoader, which reads container back from this object, and
 * the class also offers a back-to-top button for a ListView and a length check for EditText input.
 */
package app.productdetail.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.listener.NotifyCallback;
import com.jd.lib.settlement.core.listener.SettlementCallback;
import com.jd.lib.settlement.core.base.NoticeBarClickListener;
import com.jd.lib.settlement.core.card.SettlementCardPresenter;
import com.jd.lib.settlement.core.helper.PageHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.entity.settlement.NotifyInfos;
import com.weltetia.common.entity.settlement.NotifyMessage;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.ListDialogEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.SettlementUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.List;

public class CouponLayerView implements SettlementCardPresenter, PageHelper {
	/**
	 * These views stay null until initViews runs; every show and hide path checks them, so calls
	 * made before initViews leave the screen unchanged.
	 */
	protected Activity activity;
	/**
	 * Its visibility is the banner's state: the show methods require it to be GONE, isShowing
	 * reports it, and the background-image runnables read it from outside this class.
	 */
	protected View container;
	protected LinearLayout closeLayout;
	protected View bannerView;
	protected TextView messageView;

    /**
     * 点击更多中的内容
     */
    private List<String> clickMessages;
    /**
     * 点击跳转类型，1：点击更多，2：跳转url
     */
    private int clickType;
    /**
     * 点击跳转url
     */
    private String clickUrl;
    /**
     * 活动的icon
     */
    private ImageView iconView;
    /**
     * 点击更多列表标题
     */
    private String clickTitle;
    /**
     * 点击事件回调
     */
    private NotifyCallback clickCallback;

	/**
	 * Told of each show and hide; may be null, in which case those notices are skipped.
	 */
	protected SettlementCallback settlementCallback;

	/**
	 * While the page shows its exception panel instead of its content, showNoticeBar shows nothing.
	 */
	private boolean exceptionShown;

	/**
	 * Views are not looked up here; initViews must run once the activity's layout is set.
	 */
	public CouponLayerView(Activity activity, SettlementCallback settlementCallback) {
		this.activity = activity;
		this.settlementCallback = settlementCallback;
	}

	/**
	 * Searches the whole activity layout, not just container.
	 */
	private View findView(int viewId) {
		return activity.findViewById(viewId);
	}

    /**
     * 将notify的样式应用到视图。
     * 如果后台没有定义，则使用默认样式
     */
    private void applyNotifyStyle(NotifyInfos infos) {
        //设置字体颜色
        if(!TextUtils.isEmpty(infos.notifyMessageColor)) {
            // Used only if parsing fails; an empty color field leaves the text color untouched.
            // Color.parseColor throws on an unknown format, e.g. "#12345" falls back to opaque
            // black.
            int color = 0xFF000000;

            try {
                color = Color.parseColor(infos.notifyMessageColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            messageView.setTextColor(color);
        }

        //设置背景色
        if(!TextUtils.isEmpty(infos.notifyMessageBgColor)) {
            // Fallback opaque color, used only when the background color string fails to parse.
            int color = 0xFFF77F7A;

            try {
                color = Color.parseColor(infos.notifyMessageBgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.setBackgroundColor(color);
        }

        //设置背景透明度
        if(!TextUtils.isEmpty(infos.notifyMessageBgOpacity)) {
            // Full opacity is kept if the string isn't a number; setAlpha applies to the whole
            // container, text included, so "0.5" draws it half transparent.
            float opacity = 1;
            try {
                opacity = Float.parseFloat(infos.notifyMessageBgOpacity);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            container.setAlpha(opacity);
        }

        //设置活动icon
        if(!TextUtils.isEmpty(infos.notifyMessageIcon)) {
            JDImageUtils.displayImage(infos.notifyMessageIcon, iconView);
        }
        //设置背景图片
        if(!TextUtils.isEmpty(infos.notifyMessageBgImg)) {
            // Loading is asynchronous: NotifyImageLoader later sets the bitmap as the container
            // background, or hides the container if loading fails and there is no text.
            JDImageUtils.loadImage(infos.notifyMessageBgImg, new NotifyImageLoader(this, infos));
        }

    }

	/**
	 * 删除EidtText中最后一个字符串
	 */
	private static Handler mainHandler;
	/**
	 * Posts the edit to the main looper, so it runs after the current call returns; it drops
	 * exactly one trailing character and moves the caret to the end, e.g. a 21-character entry
	 * becomes its first 20.
	 */
	private static void removeLastChar(final EditText editText, final CharSequence text) {
		if (editText == null || text.length() < 1) {
			return;
		}
		// Shared by all instances and created on first use.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				editText.setText(text.subSequence(0, text.length()-1));
				Editable editable = editText.getText();
				Selection.setSelection(editable, editable.length());
			}
		});
	}

	/**
	 * @param closeAddNoitfyClosedFunctionId 是否添加到当前账户已关闭ID的list中，true为添加，false为不添加。
	 */
	public void hideNotify(boolean closeAddNoitfyClosedFunctionId){
		// The callback fires even when the views were never initialized and nothing is hidden.
		if (settlementCallback != null) {
			settlementCallback.onNotifyHide();
		}
		if(messageView != null && bannerView != null && container != null) {
			// The tag is the functionId stored by the show methods; a close tap passes true so the
			// id is recorded, and the show methods skip any id for which
			// SettlementUtil.hasAddFunctionId is true.
			String functionId = (String) messageView.getTag();
			if(closeAddNoitfyClosedFunctionId) {
				SettlementUtil
						.addNoitfyClosedFunctionId(functionId);
			}
			// Putting container back to GONE is what lets a later show call pass its visibility
			// check.
			bannerView.setVisibility(View.GONE);
			container.setVisibility(View.GONE);
		}
	}

	public void initViews(){
		// container must be found first, because messageView and closeLayout are looked up inside
		// it; bannerView and iconView are looked up across the activity.
		container = findView(R.id.ne);
		bannerView = findView(R.id.ng);
		iconView = (ImageView) findView(R.id.nh);
		messageView = (TextView)container.findViewById(R.id.nd);
		closeLayout = (LinearLayout)container.findViewById(R.id.nc);

		messageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // clickType 1 opens the list dialog and 2 opens clickUrl in a web page; any other
                // value, or missing messages or URL, does nothing here.
                switch (clickType) {
                    case 1: {
                        if (clickMessages != null && !clickMessages.isEmpty()) {
                            showClickDialog(clickMessages);
                        }
                        break;
                    }
                    case 2: {
                        if (!TextUtils.isEmpty(clickUrl)) {
                            Bundle bundle = new Bundle();
                            SerializableContainer con = new SerializableContainer();
                            URLParamMap map = new URLParamMap();
                            // The URL is passed in a URLParamMap under "to", wrapped in a
                            // SerializableContainer, with urlAction set to that same key.
                            map.put("to", clickUrl);
                            con.setMap(map);
                            bundle.putSerializable("urlParamMap", con);
                            bundle.putString("urlAction", "to");
                            DeepLinkMHelper.startWebActivityForResult(activity, bundle, 8215);
                        }
                        break;
                    }
                }

                // The callback runs after any navigation, whatever clickType is.
                if(clickCallback != null) {
                    clickCallback.onNotifyClick();
                }
			}
		});
		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// true records this notify's functionId so later show calls skip it.
				hideNotify(true);
			}
		});
	}

	/**
	 * Reflects container only, so it is false before initViews.
	 */
	public boolean isShowing(){
		return (container != null && container.getVisibility() == View.VISIBLE);
	}

	public void bindListView(final ListView listView) {
		if (listView == null) {
			return;
		}
		// The button starts hidden and is shown only by the scroll listener below.
		final ImageView moreButton = (ImageView) findView(R.id.o5);
		moreButton.setVisibility(View.GONE);
		// The display height in pixels is taken as one page; the button appears after scrolling
		// more than two of these.
		final int onePageHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Kept across scroll events: the last first-visible position, per-item heights
			// recorded so far, and the summed height of the items above that position.
			int lastFirstVisible = -1;
			int[] allItemHeight;
			int mOffset;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				try {
					// A change in item count discards all recorded heights.
					if(allItemHeight == null || allItemHeight.length != totalItemCount) {
						allItemHeight = new int[totalItemCount];
					}
					// Same top item: the scrolled distance is mOffset plus how far that item's top
					// sits above the list. Example: display 1000, mOffset 1800, top -300 gives
					// 1800 + 300 - 2000 = 100 > 0, so the button shows.
					if(firstVisibleItem == lastFirstVisible) {
						View child = view.getChildAt(0);
						if(child != null) {
							if(Log.D) {
								Log.d("onScroll", mOffset + "|" + -(child.getTop()) + "|" + (mOffset - child.getTop() - onePageHeight * 2));
							}
							//滑过两屏后显示按钮
							if((mOffset - child.getTop() - onePageHeight * 2) > 0) {
								moreButton.setVisibility(View.VISIBLE);
							} else {
								moreButton.setVisibility(View.GONE);
							}
						}
					} else {
						// The first call always lands here, since lastFirstVisible starts at -1.
						if(Log.D) {
							Log.d("onScroll", firstVisibleItem + "|" + lastFirstVisible);
						}
						//首个可见项发生变化
						if(view.getChildAt(0) != null) {
							//记录虚拟距离, 每次记录最后一个
							lastFirstVisible = firstVisibleItem;
							if(Log.D) {
								Log.d("onScroll", firstVisibleItem + "|" + lastFirstVisible);
							}
							// Only the current top item is measured; items passed over during a
							// fast fling keep height 0 and add nothing to mOffset.
							if(lastFirstVisible < allItemHeight.length) {
								allItemHeight[lastFirstVisible] = view.getChildAt(0).getHeight();

								//计算偏移
								mOffset = 0;
								// Sums the recorded heights above the top item, e.g. heights 200
								// and 300 with top position 2 give mOffset 500.
								for(int i = 0; i < lastFirstVisible; i++) {
									mOffset += allItemHeight[i];
								}
							}
						}
					}
				} catch (Exception ex) {
					// Exceptions are swallowed and printed only when Log.D is set.
					if (Log.D) {
						ex.printStackTrace();
					}
				}
			}
		});
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps straight to the first item and hides the button; later scroll events
				// decide again whether it shows.
				listView.setSelection(0);
				moreButton.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 显示点击更多对话框
	 */
	public void showClickDialog(final List<String> clickMessages) {
		// Falls back to a string resource when no title came with the notify.
		String title = TextUtils.isEmpty(clickTitle) ? activity.getResources().getString(R.string.im) : clickTitle;
		List<ListDialogEntity> dialogList =
				OrderUtil.toDialogEntities(clickMessages);

		JDDialog dialog = JDDialogFactory.getInstance()
				.createJdDialogWithStyle8(activity, title, dialogList, activity.getResources().getString(R.string.ik));
		// Tapping outside closes the dialog.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void showNotify(NotifyMessage message, final String functionId) {
		// A null notifyInfos leaves the banner as it is, unlike showNotifyWithCallback, which
		// hides it; clickCallback is also left unchanged here.
		NotifyInfos infos = message.notifyInfos;
		if (infos != null) {
			final String text = infos.notifyMessage;
			String imgUrl = infos.notifyMessageBgImg;
			// Click fields are overwritten before the show checks, so they change even when this
			// call shows nothing, and a banner already on screen takes the new click behaviour.
			clickMessages = infos.clickNotifyMsgs;

			clickUrl = infos.clickNotifyUrl;
			clickType = infos.clickNotifyType;
			clickTitle = infos.clickTitle;
			boolean canShow = !TextUtils.isEmpty(text) || !TextUtils.isEmpty(imgUrl);
			// Shows only with text or a background image, initialized views, a currently hidden
			// banner (a visible one is never replaced) and a functionId for which
			// SettlementUtil.hasAddFunctionId is false.
			if(!(canShow && messageView != null && container != null && bannerView != null
					&& container.getVisibility() == View.GONE && !SettlementUtil.hasAddFunctionId(functionId))) {
				canShow = false;
			}
			if (canShow) {
				if (settlementCallback != null) {
					settlementCallback.onNotifyShow();
				}

				messageView.setText(text);
				// hideNotify reads this tag back to record a closed id.
				messageView.setTag(functionId);
				bannerView.setVisibility(View.VISIBLE);
				container.setVisibility(View.VISIBLE);

				// Styling is applied after the views are visible; if the image fails to load and
				// there is no text, the container is hidden again.
				applyNotifyStyle(infos);
			}
		}
	}


	/**
	 * Only showNoticeBar reads this flag.
	 */
	public void setExceptionShown(boolean exceptionShown) {
		this.exceptionShown = exceptionShown;
	}

	/**
	 * Shows the page's notice bar and reports a tap on it to the listener.
	 */
	public void showNoticeBar(NotifyMessage message, String functionId, final NoticeBarClickListener listener) {
		if (!exceptionShown && message != null) {
			// The method reference adapts the listener to NotifyCallback; a null listener yields a
			// null callback, which clears any earlier one.
			showNotifyWithCallback(message, functionId, listener == null ? null : listener::onNoticeBarClick);
		}
	}

    /**
     * 显示营销文案，同时带点击回调
     */
    public void showNotifyWithCallback(NotifyMessage message, final String functionId, NotifyCallback callback) {
        NotifyInfos infos = message.notifyInfos;
        // Replaced before the null check, so even a message without infos changes it.
        clickCallback = callback;
        if (infos != null) {
            String text = infos.notifyMessage;
            String imgUrl = infos.notifyMessageBgImg;
            clickMessages = infos.clickNotifyMsgs;

            clickUrl = infos.clickNotifyUrl;
            clickType = infos.clickNotifyType;
            clickTitle = infos.clickTitle;
            boolean canShow = !TextUtils.isEmpty(text) || !TextUtils.isEmpty(imgUrl);

            // Same show conditions as showNotify.
            if (canShow && messageView != null && container != null && bannerView != null
                    && container.getVisibility() == View.GONE && !SettlementUtil.hasAddFunctionId(functionId)) {
                if (settlementCallback != null) {
                    settlementCallback.onNotifyShow();
                }
                messageView.setText(text);
                messageView.setTag(functionId);
                bannerView.setVisibility(View.VISIBLE);
                container.setVisibility(View.VISIBLE);

                applyNotifyStyle(infos);
            }
        } else {
            // false hides without recording the functionId as closed.
            hideNotify(false);
        }
    }

	public void checkInputLength(Activity activity, EditText editText, CharSequence s, int type) {
		if(s == null || activity == null) {
			return;
		}
		// Type 1 caps input at 20 characters and type 2 at 11; other types are not checked. Going
		// over shows a toast and trims the last character on the main looper.
		switch (type) {
			case 1:
				if(s.length() > 20) {
					ToastUtils.showToast(activity.getString(R.string.a2));
					removeLastChar(editText, s);
				}
				break;
			case 2:
				// Example: typing a 12th character with type 2 shows the short toast and leaves
				// the first 11.
				if(s.length() > 11) {
					ToastUtils.shortToast(activity.getString(R.string.a1));
					removeLastChar(editText, s);
				}
				break;
		}
	}

}
