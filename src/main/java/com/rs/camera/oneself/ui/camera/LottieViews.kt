package com.rs.camera.oneself.ui.camera

import com.airbnb.lottie.LottieAnimationView

// The animation calls of the picture screen, under the names it uses.

/** Plays the animation. */
fun LottieAnimationView.О() = playAnimation()

/** Pauses the animation where it is. */
fun LottieAnimationView.Н() = pauseAnimation()

/** Stops the animation. */
fun LottieAnimationView.Ж() = cancelAnimation()
