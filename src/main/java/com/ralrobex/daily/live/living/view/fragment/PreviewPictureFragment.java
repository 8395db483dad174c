/*
 * Shows a live preview's cover picture with a loading indicator and, when the arguments carry a
 * host with a name, a header with avatar, badge, shortened name and a follow button. newInstance
 * packs the arguments. initView binds the views and wires the clicks, then loadPreviewData reads
 * the arguments, sets header visibility, loads the cover and fills the header. masterBean and
 * hasMasterInfo are set there and are read by the click handlers and by refreshFollowState, which
 * runs again on each onResume to re-check login and follow status.
 */
package com.ralrobex.daily.live.living.view.fragment;

import android.animation.Animator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.image.AutoScaleImageView;
import com.ralrobex.daily.live.R;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.player.layout.ViewMarginUtils;
import com.ralrobex.player.tipsview.NewFirstLoadingView;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

public class PreviewPictureFragment extends BaseFragment {

  private AutoScaleImageView coverImage;
  private NewFirstLoadingView loadingView;
  private RoundImageView headImage;
  private RoundImageView authIconView;
  private TextView nameText;
  private TextView followText;
  private LottieAnimationView followAnimView;
  private ImageView playTagView;

  /**
   * Host read from the arguments; it stays null when none was passed, and the head and name clicks
   * then do nothing.
   */
  private PeopleMasterBean masterBean;
  /**
   * True only for a non-null host with a non-empty name; it decides header visibility and the
   * first branch of refreshFollowState.
   */
  private boolean hasMasterInfo;

  /**
   * Callers must pass a non-null ConvertLiveBean, since its getters are called directly; the host
   * bean goes under the key that loadPreviewData reads back.
   */
  public static PreviewPictureFragment newInstance(String previewPicture, ConvertLiveBean convertLiveBean) {
    PreviewPictureFragment fragment = new PreviewPictureFragment();
    Bundle bundle = new Bundle();
    bundle.putString("preview_picture", previewPicture);
    bundle.putSerializable("peopleMasterBean", convertLiveBean.getRmhInfo());
    bundle.putSerializable("live_info_detail",convertLiveBean);
    bundle.putSerializable("rmh_platform", convertLiveBean.getRmhPlatform());
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_preview_image;
  }

  @Override
  protected void initView(View v) {
    coverImage = ViewUtils.findView(v, R.id.iv_pre_cover);
    loadingView = ViewUtils.findView(v, R.id.nflvLoading);

    headImage = ViewUtils.findView(v, R.id.ivHeadImg);
    authIconView = ViewUtils.findView(v, R.id.ivV);
    nameText = ViewUtils.findView(v, R.id.tvName);
    followText = ViewUtils.findView(v, R.id.tvFollow);
    followAnimView = ViewUtils.findView(v, R.id.lavFollow);
    playTagView = ViewUtils.findView(v, R.id.ivPlayTag);

    bindClickListeners();
    // Runs after every view lookup above, because loading writes to the header and cover views.
    loadPreviewData();
  }

  private void loadPreviewData() {
    Bundle bundle = getArguments();
    // With no arguments nothing loads: the cover stays empty, masterBean stays null and
    // hasMasterInfo stays false.
    if (bundle == null) return;

    String previewUrl = bundle.getString("preview_picture");
    masterBean = (PeopleMasterBean) bundle.getSerializable("peopleMasterBean");
    // A host whose name is empty counts as no host, so the whole header is hidden even though
    // masterBean is still kept for later use.
    hasMasterInfo = masterBean != null && !TextUtils.isEmpty(masterBean.getRmhName());

    updateHeaderVisibility(hasMasterInfo);

    // Each callback below hides the indicator again, so it stays up only while the request is
    // pending.
    loadingView.show();
    ImageLoader.getInstance().loadImageWithListener(coverImage, previewUrl, new RequestListener() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        try {
          // On failure a bundled fallback image replaces the cover; a missing resource is only
          // printed, and the indicator is still hidden.
          coverImage.setImageDrawable(getResources().getDrawable(R.mipmap.live_load_fail_b));
        } catch (Resources.NotFoundException ex) {
          ex.printStackTrace();
        }
        loadingView.hide();
        // Returning false leaves Glide to carry on with its normal handling of the result.
        return false;
      }

      @Override
      public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        coverImage.setImageDrawable((Drawable) resource);
        loadingView.hide();
        return false;
      }
    });

    // Called even when masterBean is null; showMasterInfo then only refreshes the follow state,
    // which hides the button.
    showMasterInfo(masterBean);
  }

  private void bindClickListeners() {

    headImage.setOnClickListener(new BaseClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // Head and name open the same personal page for the host.
        if (masterBean != null) {
          ProcessUtils.jumpToPersonalCenterActivity(masterBean.getBanControl(),
              masterBean.getCnMainControl(), masterBean.getUserId(),
              masterBean.getUserType(), masterBean.getRmhId());
        }
      }
    });

    nameText.setOnClickListener(new BaseClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        if (masterBean != null) {
          ProcessUtils.jumpToPersonalCenterActivity(masterBean.getBanControl(),
              masterBean.getCnMainControl(), masterBean.getUserId(),
              masterBean.getUserType(), masterBean.getRmhId());
        }
      }
    });

    followText.setOnClickListener(new BaseClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // Logged-out users are sent to login instead, and the button is left as it was.
        if (!PDUtils.isLogin()) {
          ProcessUtils.toOneKeyLoginActivity();
          return;
        }
        // The request value comes from the label: 1 when it shows the follow string, otherwise 0.
        boolean isFollow = followText.getText().equals(GlobalContext.getContext().getString(R.string.follow));
        CommonNetUtils.getInstance().operation("", masterBean.getUserId(), masterBean.getUserType(), masterBean.getRmhId(), isFollow ? 1 : 0);
        followAnimView.setAnimation("live_follow.json");
        // INVISIBLE keeps the label's space while the animation plays; when it ends, both views
        // are set to GONE.
        followText.setVisibility(View.INVISIBLE);
        followAnimView.setVisibility(View.VISIBLE);
        followAnimView.playAnimation();

        followAnimView.addAnimatorListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            followText.setVisibility(View.GONE);
            followAnimView.setVisibility(View.GONE);
          }

          @Override
          public void onAnimationCancel(Animator animation) {
          }

          @Override
          public void onAnimationRepeat(Animator animation) {
          }
        });
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-checked on every resume, so a login or follow made on another screen changes the button.
    refreshFollowState();
  }

  /**
   * The header is filled from the argument, but the follow state is still worked out from the
   * masterBean field.
   */
  public void showMasterInfo(PeopleMasterBean masBean) {
    refreshFollowState();
    if (masBean == null) return;

    ImageLoader.getInstance().loadImageWithResPlaceholder(headImage, masBean.getRmhHeadUrl(), R.mipmap.icon_default_head_mater);

    if (!TextUtils.isEmpty(masBean.getAuthIcon())) {
      // This tag records that a badge was requested; updateHeaderVisibility reads it back.
      authIconView.setTag(R.id.res_clicktag, true);
      ImageLoader.getInstance().loadImageWithPlaceholder(authIconView, masBean.getAuthIcon());
    }

    // Names longer than seven characters are cut and get an ellipsis
    String name = masBean.getRmhName();
    // Example: a 10-character name keeps its first 7 characters plus the ellipsis string, while a
    // 7-character name is left unchanged.
    if (name != null && name.length() > 7) {
      name = name.substring(0, 7) + ResUtils.getString5(R.string.ellipsis);
    }
    nameText.setText(name);
  }

  private void updateHeaderVisibility(boolean hasInfo) {
    if (hasInfo) {
      Boolean isClickable = (Boolean) authIconView.getTag(R.id.res_clicktag);
      authIconView.setVisibility(isClickable != null && isClickable ? View.VISIBLE : View.GONE);

      setViewsVisibility(View.VISIBLE);
    } else {
      setViewsVisibility(View.GONE);
      // With no host, the play tag gets a fixed start margin from the rmrb_dp16 dimension.
      ViewMarginUtils.setMarginStart(playTagView,
          getResources().getDimensionPixelSize(com.ralrobex.player.R.dimen.rmrb_dp16));
    }
  }

  private void setViewsVisibility(int visibility) {
    // Any value other than GONE, INVISIBLE included, makes all five header views VISIBLE.
    boolean isGone = visibility == View.GONE;
    headImage.setVisibility(isGone ? View.GONE : View.VISIBLE);
    authIconView.setVisibility(isGone ? View.GONE : View.VISIBLE);
    nameText.setVisibility(isGone ? View.GONE : View.VISIBLE);
    followText.setVisibility(isGone ? View.GONE : View.VISIBLE);
    followAnimView.setVisibility(isGone ? View.GONE : View.VISIBLE);
  }

  /**
   * Checks run in this order: no host, attention flag 0, logged out, own account, and only then
   * server status. Example: a logged-in user, flag 1, another user's host and status "1" leave the
   * button hidden.
   */
  public void refreshFollowState() {
    if (!hasMasterInfo) {
      followText.setVisibility(View.GONE);
      followAnimView.setVisibility(View.GONE);
      return;
    }

    if (masterBean.getCnIsAttention() == 0) {
      followText.setVisibility(View.GONE);
      followAnimView.setVisibility(View.GONE);
      return;
    }

    if (!PDUtils.isLogin()) {
      // When logged out the button is shown, so a tap can lead to login.
      followText.setVisibility(View.VISIBLE);
      followAnimView.setVisibility(View.VISIBLE);
      return;
    }

    String masterUserId = masterBean.getUserId();
    String currentUserId = AppConfigStore.getUserId();
    Logger.t(getLogTag()).i("masUserId:" + masterUserId + "  userId:" + currentUserId);

    // No follow button on the user's own account
    if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(masterUserId)) {
      followText.setVisibility(View.GONE);
      followAnimView.setVisibility(View.GONE);
    } else {
      // Only this branch asks the server; the reply arrives later and only then changes the label.
      CommonNetUtils.getInstance().getMasterStatusRequest(masterBean.getRmhId(), new FollowDataFetcher.GetFollowStatusListener() {
        @Override
        public void onSuccess(MasterFollowsStatusBean bean) {
          if (bean == null) return;
          if (StringUtils2.isEmpty(bean.getStatus())) {
            return;
          }
          // A status that is not a number stays 0, so it shows the follow button just as "0" does.
          int status = 0;
          try {
            status = Integer.parseInt(bean.getStatus());
          } catch (NumberFormatException ignored) {
          }
          // 0 resets the label and background and shows it; any other number hides both follow
          // views.
          if (status == 0) {
            followText.setText("关注");
            followText.setBackgroundResource(R.drawable.shape_rounded_dd0103);
            followText.setVisibility(View.VISIBLE);
          } else {
            followText.setVisibility(View.GONE);
            followAnimView.setVisibility(View.GONE);
          }
        }
      });
    }
  }

  @Override
  protected String getLogTag() {
    return "PreviewPictureFragment";
  }
}
