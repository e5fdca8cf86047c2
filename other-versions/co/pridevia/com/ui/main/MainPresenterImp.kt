/*
 * Shows the main pager at once when Options.comCatList already has entries, otherwise fetches app
 * data through the model first. A fetch is used only if it succeeded, its raw response has no
 * cache response and its body's com list is non-empty; that list goes into Options.comCategories
 * before the pager is set and the splash hidden. Any other outcome calls mainActivity.onFailure.
 */
package co.pridevia.com.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import co.pridevia.com.Options
import co.pridevia.com.adapter.MainViewPagerAdapter
import co.pridevia.com.data.WebServiceResult
import co.pridevia.com.ui.FragmentCom
import kotlin.concurrent.thread
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainPresenterImp(
    private val mainActivity: MainActivity,
    private val model: MainModel
) : MainPresenter {

    override fun onCreate(savedInstanceState: Bundle?, intent: Intent?) {
        // The new thread only posts the decision back to the UI thread, so the emptiness check and
        // setFragments run there.
        thread {
            mainActivity.runOnUiThread {
                when {
                    Options.comCatList.isEmpty() -> {
                        getAppData()
                    }
                    else -> {
                        mainActivity.setFragments(mainViewPagerAdapter)
                        mainActivity.setSplashGone()
                    }
                }

            }
        }
    }

    private fun getAppData() {
        GlobalScope.launch {
            val result = model.getAppData()
            when (result) {
                is WebServiceResult.Success -> {
                    val response = result.data
                    when {
                        // A response with a cache response attached is treated as a failure, even
                        // when its body is filled.
                        response.raw().cacheResponse() == null -> when {
                            response.body()?.com?.isNullOrEmpty() == false -> {
                                Options.comCategories = response.body()!!.com
                                mainActivity.setFragments(mainViewPagerAdapter)
                                mainActivity.setSplashGone()
                            }
                            else -> mainActivity.onFailure()
                        }
                        else -> mainActivity.onFailure()
                    }
                }
                else -> mainActivity.onFailure()
            }
        }
    }

    /**
     * Each read builds a fresh adapter holding one new FragmentCom.
     */
    private val mainViewPagerAdapter: MainViewPagerAdapter
        get() {
            val adapter = MainViewPagerAdapter(mainActivity.supportFragmentManager)
            adapter.addFragment(addFragment())
            return adapter
        }

    private fun addFragment(): Fragment {
        return FragmentCom()
    }

    override fun onPause() {

    }
}
