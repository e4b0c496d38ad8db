/*
 * Shows nested tabs: it inflates fragment_subtabs, and once the view exists it hands the tabs set
 * by SubtabsHandler to a SubtabAdapter, starting at the first. The adapter lives exactly as long
 * as the view.
 */
package com.lanmetra.thechurchapp.handlers.subtabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.main.SubtabAdapter
import com.lanmetra.thechurchapp.handlers.common.HandlerFragment
import com.lanmetra.thechurchapp.handlers.common.TabItem
import com.subsplashconsulting.churchapp.R

class SubtabsFragment : HandlerFragment() {
    var tabs: List<TabItem>? = null

    private var adapter: SubtabAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_subtabs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // tabs must be assigned before the view is created, because later assignments are not
        // passed to the adapter.
        adapter = SubtabAdapter(this).apply { setTabs(tabs, 0) }
    }

    /**
     * Child tabs are released along with the view; a recreated view builds a fresh adapter.
     */
    override fun onDestroyView() {
        adapter?.releaseTabs()
        adapter = null
        super.onDestroyView()
    }

    /**
     * Null while the fragment has no view.
     */
    fun findViewById(id: Int): View? = view?.findViewById(id)
}
