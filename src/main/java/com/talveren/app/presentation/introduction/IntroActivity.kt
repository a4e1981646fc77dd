/*
 * Runs the intro slideshow in a view pager with a dot indicator, and the next button calls
 * advanceOrFinish. A target screen can be read from the intent extras and is kept for later use. A
 * page change listener receives this activity, an ArgbEvaluator and two colour arrays with one
 * colour per slide, and a page transformer animates the pages as they move.
 */
package com.talveren.app.presentation.introduction

import android.animation.ArgbEvaluator
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.chat.setOnClickCoroutine
import com.talveren.app.premium.R
import app.feed.tracking.BaseActivity
import app.core.Screen
import app.intro.slides.IntroPageChangeListener
import app.intro.slides.advanceOrFinish
import app.intro.slides.IntroPagerAdapter
import com.talveren.app.presentation.transformers.IntroPageTransformer
import kotlinx.android.synthetic.main.activity_intro.*

class IntroActivity : BaseActivity() {

    // Stays null unless the intent carries a Screen under the key target_screen.
    internal var targetScreen: Screen? = null

    internal lateinit var introAdapter: IntroPagerAdapter

    // Lateinit, so reading it before onCreate assigns it throws an
    // UninitializedPropertyAccessException.
    internal lateinit var layoutIds: IntArray


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_intro)

        hookNoop()

        buttonNext.setOnClickCoroutine {
            advanceOrFinish()
        }

        intent.extras?.let { extras ->
            val screenObj = extras.getSerializable("target_screen")
            // The type check keeps any other serializable value out, and the field then stays
            // null.
            if(screenObj != null && screenObj is Screen) {
                targetScreen = screenObj
            }
        }

        introAdapter = IntroPagerAdapter(applicationContext)
        viewPagerIntro.adapter = introAdapter
        // Passing true makes the dots follow later changes to the adapter.
        tabDots.setupWithViewPager(viewPagerIntro, true)

        val color1 = ContextCompat.getColor(applicationContext, R.color.loginScreenOne)
        val color2 = ContextCompat.getColor(applicationContext, R.color.loginScreenTwo)
        val color3 = ContextCompat.getColor(applicationContext, R.color.loginScreenThree)
        val color4 = ContextCompat.getColor(applicationContext, R.color.loginScreenFour)

        val colorList = arrayOf<Int>(color1, color2, color3, color4)
        val colorList2 = arrayOf<Int>(color1, color2, color3, color4)


        // Four slide layouts, in the same order as the four colours.
        layoutIds = intArrayOf(
            R.layout.login_screen_1,
            R.layout.login_screen_2,
            R.layout.login_screen_3,
            R.layout.login_screen_4
        )

        viewPagerIntro.addOnPageChangeListener(IntroPageChangeListener(this, ArgbEvaluator(),colorList,colorList2))
        // Passing true draws the pages in reverse order.
        viewPagerIntro.setPageTransformer(true, IntroPageTransformer())
    }

}
