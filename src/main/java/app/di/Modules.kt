/*
 * Declares the Koin dependency graph: dataModule holds one shared DataSource and four repository
 * singletons, and viewModelModule builds the four view models. Each get() is resolved at creation
 * time by parameter type, so every constructor argument needs a matching definition here.
 */
package app.di

import app.oneself.repository.FeedbackRepository
import app.oneself.repository.HsAiRepository
import app.oneself.repository.MaRepository
import app.oneself.repository.SplashRepository
import app.oneself.repository.datasource.DataSource
import com.rs.camera.oneself.model.FeedbackViewModel
import com.rs.camera.oneself.model.HsAiViewModel
import com.rs.camera.oneself.model.MainViewModel
import com.rs.camera.oneself.model.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object Modules {
    val viewModelModule = module {
        // viewModel instances follow the owning screen's lifecycle, unlike the app-wide single
        // instances below.
        viewModel { FeedbackViewModel(get()) }
        viewModel { SplashViewModel(get()) }
        viewModel { MainViewModel(get()) }
        viewModel { HsAiViewModel(get()) }
    }

    val dataModule = module {
        single { DataSource() }
        single { FeedbackRepository(get()) }
        single { SplashRepository(get()) }
        single { MaRepository(get()) }
        single { HsAiRepository(get()) }
    }

    private val allModules = listOf(viewModelModule, dataModule)

    fun getModules() = allModules
}
