package com.minofen.bloom.component.views.file_selector

import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.minofen.stack.info.BaseStackInfo

import group.za.bloom.R

import java.io.File

import app.json.model.JsonList as JsonArray
import app.json.model.JsonMap

import app.config.ViewIds
import app.stack.RouteResult
import app.stack.StackHelper
import app.core.lib.common.ProcessState.JsonUtils

class ZAFileExplorerActivity : AppCompatActivity(), FileSelectorView.OnFileSelectedListener {
    companion object {
        val EXTENSION_LIST = "extensionList"
    }

    private val fragments = arrayListOf<Fragment>()
    private val titles = arrayOf("推荐文件", "选择文件")

    private fun init() {
        // Missing data or params fall back to "{}", so opt finds no key and both fragments receive
        // a null extension list.
        var text = (intent.getParcelableExtra<BaseStackInfo>("data")?.mInitialParams) ?: "{}"
        val temp = JsonUtils.parseJsonObject(text).opt(EXTENSION_LIST)
        // A present value must be a string holding a JSON array of strings; any other type fails a
        // cast.
        val extendList = if (temp == null) {
            null
        } else {
            val list = arrayListOf<String>()
            // The extension list arrives as a JSON array encoded in a string
            val jsonArray = JsonArray(temp as String)
            for (i in 0 until jsonArray.length()) {
                list.add(jsonArray[i] as String)
            }
            list
        }

        // Cleared so a repeated call does not add a second pair of pages.
        fragments.clear()
        // Page order must match titles: index 0 is recommend, index 1 is select.
        fragments.add(RecommendFragment(extendList, this))
        fragments.add(SelectFragment(extendList, this))

        // Tabs are built when the adapter is attached below; autoRefresh false means later
        // data-set changes do not rebuild them.
        findViewById<TabLayout>(ViewIds.tab).setupWithViewPager(findViewById<ViewPager>(ViewIds.viewPager), false)

        // Only the visible page reaches RESUMED, so SelectFragment asks for storage permission
        // only when its tab is shown.
        val adapter = PagerAdapter(fragments, supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // Must be set before the adapter is attached, since getPageTitle reads the lateinit
        // titles.
        adapter.titles = titles
        findViewById<ViewPager>(ViewIds.viewPager).adapter = adapter
    }

    private fun setToolbar() {
        findViewById<Toolbar>(ViewIds.toolbar)?.run {
            title = "手机存储"
            setSupportActionBar(this)
            setNavigationIcon(R.drawable.ic_back)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        }

        findViewById<Toolbar>(ViewIds.toolbar)?.run {
            setNavigationOnClickListener {
                // Back navigation reports a result with a null file, sent as empty strings.
                onSelected(null, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.files_main_activity)
        setToolbar()
        init()
    }

    override fun onSelected(selectedFile: File?, iconByte: ByteArray?) {
        RouteResult.sendResult(true, JsonMap().apply {
            put("path", selectedFile?.absolutePath ?: "")
            put("iconByte", iconByte?.toString() ?: "")
            put("fileSize", selectedFile?.length()?.toString() ?: "")
        })
        StackHelper.defaultInstance.clearStacks()
    }

    inner class PagerAdapter(
        var fragments: List<Fragment>,
        fm: FragmentManager,
        behavior: Int
    ) : FragmentStatePagerAdapter(fm, behavior) {

        lateinit var titles: Array<String>

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            return item
        }
    }
}
