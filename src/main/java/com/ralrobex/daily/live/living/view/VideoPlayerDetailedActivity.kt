/*
 * Plays one video URL full screen in a single activity. The URL and the isIM flag come either from
 * plain intent extras or from a serialized ActionBean whose params JSON carries the url. initView
 * configures the player, and the first onResume that has a URL hands it to the player once. Pause,
 * stop and destroy halt or free playback, and isIM decides whether destroy also releases the
 * shared VideoFullScreenManager.
 */
package com.ralrobex.daily.live.living.view

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.player.source.UrlSource
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralrobex.common.base.BaseActivity
import com.ralrobex.common.statusbar.StatusBarStyleEnum
import com.ralrobex.daily.live.R
import com.ralrobex.player.control2.VideoFullScreenManager
import com.ralrobex.player.widget.AliyunScreenMode
import com.ralrobex.player.widget.VideoAndLivePlayerView
import com.ralrobex.router.data.ActionBean
import com.calnolor.wheat.ability.router.IntentUtil
import com.calnolor.wheat.ability.util.JsonUtils2

@Route(path = "/live/VideoPlayerDetailedActivity")
@NBSInstrumented
class VideoPlayerDetailedActivity : BaseActivity() {
    companion object {
        /**
         * The activity argument only supplies the Context for the Intent, and the start itself
         * goes through IntentUtil. url may be null, in which case onResume never loads anything.
         */
        @JvmStatic
        fun launch(
            activity: AppCompatActivity,
            url: String?,
            isIM: Boolean
        ) {
            val intent = Intent(activity, VideoPlayerDetailedActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("isIM", isIM)
            IntentUtil.startActivity(intent)
        }
    }

    private val playerViewLazy by lazy { findViewById<VideoAndLivePlayerView>(R.id.playerView) }

    private val playerView get() = playerViewLazy
    /**
     * Guards loadUrl so the source is set only once per activity instance, even though onResume
     * runs on every return to the foreground.
     */
    private var sourceSet: Boolean = false
    private var startPosition: Int = 0
    private var url: String? = null
    private var isIM: Boolean = false
    override fun getStatusBarStyle(): StatusBarStyleEnum {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_player_detailed
    }

    override fun getTag(): String {
        return localClassName
    }


    override fun initViewModel() {

    }


    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }


    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
        // onPause has already paused the player by this point. Stopping repeats it so that
        // autoplay stays off until the next onResume turns it back on.
        playerView?.setAutoPlay(false)
        playerView?.onPause()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // If url is still null here, nothing loads and sourceSet stays false, so a later resume
        // tries again.
        if (!sourceSet) url?.let { loadUrl(it) }
        playerView?.setAutoPlay(true)
        playerView?.resume()
        playerView?.setTitleBarCanShow(true)
        NBSAppInstrumentation.activityResumeEndIns()
    }


    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onPause() {
        super.onPause()
        playerView?.setAutoPlay(false)
        playerView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // When opened with isIM, the shared full-screen manager is left unreleased on destroy; only
        // the local player is freed.
        if (isIM) {
            playerView?.release()
            return
        }
        // The shared manager is released and its player reference is cleared before the local view
        // is freed, so the manager no longer points at this activity's view.
        VideoFullScreenManager.getInstance().release()
        VideoFullScreenManager.getInstance().setPlayerView(null)
        playerView?.release()

    }

    private fun setPlayerSource(source: UrlSource) {
        playerView?.setOperatorPlay(true)
        playerView?.setLocalSource(source)
        sourceSet = true
    }

    override fun initView() {
        playerView?.initPlayer(startPosition, false)
        playerView?.setVerticalVideoScreenMode(AliyunScreenMode.AMPLIFY)
        playerView?.setMoreViewShowStatus(false)
        playerView?.setTitleBarCanShow(true)

        playerView?.setShowReplayView(false)
        val controlView = (playerView?.getControlView())
        // The screen-mode button closes the activity instead of switching modes.
        controlView?.setOnScreenModeClickListener { finish() }
    }

    private fun loadUrl(url: String) {
        this.url = url
        val source = UrlSource()
        source.uri = url
        setPlayerSource(source)

    }

    private val intentExtras: Bundle?
        get() = this.intent.extras


    override fun initData() {
        // Without a serialized object, url and isIM come from plain extras, as launch() writes
        // them. The !! throws if the activity has no extras at all.
        if (extrasSerializableObject == null) {
            url = intentExtras?.getString("url")
            isIM= intentExtras?.getBoolean("isIM")!!
        } else {
            // The routed path reads only url from the params JSON. isIM keeps false, so onDestroy
            // takes the full release path. If fromJson returns null, url stays null and no video
            // loads.
            val action: ActionBean =
                extrasSerializableObject as ActionBean
            val contentBean: JSONObject? = JsonUtils2.fromJson(
                action.paramBean.params,
                JSONObject::class.java
            )
            if (contentBean != null) {
                url = contentBean.getString("url")

            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
