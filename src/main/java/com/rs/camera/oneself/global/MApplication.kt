package com.rs.camera.oneself.global

import android.app.Application
import android.content.Context
import app.di.Modules
import app.settings.AgreementPrefs
import com.rs.camera.oneself.util.ChannelUtil
import com.talrevo.base.ybase.YBastApp
import com.zaltelio.core.SdkInit
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/** The application. The SDKs start once the user has agreed (at once on later starts). */
class MApplication : YBastApp() {
    companion object {
        @JvmStatic
        lateinit var instance: Application

        @JvmStatic
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        if (AgreementPrefs.getAgreementStatus()) initThirdPartySdks()
    }

    /**
     * Koin with the app's modules, and the mediation SDK's own init, which asks the application
     * for it: its channel and its trace id (the app holds no key of its own, so the key stays
     * unset).
     */
    fun initThirdPartySdks() {
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@MApplication)
                modules(Modules.getModules())
            }
        }
        SdkInit.channel = ChannelUtil.getChannel(this)
        SdkInit.init(null)
    }
}
