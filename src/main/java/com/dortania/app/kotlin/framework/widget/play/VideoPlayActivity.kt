/*
 * A full-screen player that takes a file path from the "path" extra and plays it in a VideoView.
 * Playback starts once the source is prepared, and a MediaController gives the user controls.
 */
package com.dortania.app.kotlin.framework.widget.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.MediaController

import androidx.appcompat.app.AppCompatActivity

import com.dortania.app.kotlin.framework.databinding.ActivityVideoPlayBinding
import com.dortania.app.kotlin.framework.ktx.log

class VideoPlayActivity : AppCompatActivity() {
    var mBind: ActivityVideoPlayBinding? = null

    companion object {
        /**
         * The "path" key must match the one read with getStringExtra in initView.
         */
        fun startAction(context: Context, path: String) {
            context.startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                putExtra("path", path)
            })
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBind = ActivityVideoPlayBinding.inflate(layoutInflater)
        setContentView(mBind!!.root)
        initView()
    }

    fun initView(){
        mBind?.apply {
            videoView.setVideoPath(intent.getStringExtra("path"))
            videoView.setMediaController(MediaController(this@VideoPlayActivity))
            videoView.setOnCompletionListener {
                log("播放完成")
            }
            // Starting inside the prepared callback makes playback wait until the source is
            // loaded.
            videoView.setOnPreparedListener {
                videoView.start()
            }
            // The back button only finishes the activity.
            ivBack.setOnClickListener { finish() }
        }
    }
}
