/*
 * Lists quick notes from QuickNoteViewModel in a RecyclerView, with two text sizes,
 * swipe-to-delete and a button that opens AddQuickNoteActivity. Each getAllQuickNote call observes
 * the LiveData returned by the view model. On every emission it replaces qNoteList and builds a
 * fresh adapter with the chosen size. A swipe looks up the note id in qNoteList at the swiped
 * position, so qNoteList has to match the adapter's rows. initPrimaryFeatures must run before
 * getAllQuickNote and initSwipeFeature, because it creates the view model, the list and the layout
 * manager.
 */
package beldalin.biblediary.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import beldalin.biblediary.R
import beldalin.biblediary.adapter.QuickNoteAdapter
import beldalin.biblediary.roomDB.model.QuickNoteModel
import beldalin.biblediary.utils.AppConstants
import beldalin.biblediary.utils.BibleUtils
import beldalin.biblediary.viewmodel.QuickNoteViewModel

class QuickNoteActivity : BaseActivity() {
    /**
     * Starts empty and is replaced by each observed result; swipe positions index into it.
     */
    private lateinit var qNoteList: List<QuickNoteModel>
    private lateinit var quickNoteAdapter: QuickNoteAdapter
    private lateinit var quickNoteViewModel: QuickNoteViewModel
    private lateinit var simpleItemTouchCallback: ItemTouchHelper.Callback
    private lateinit var itemTouchHelper: ItemTouchHelper

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_note)
        initPrimaryFeatures()

        /** basic clicks **/
        findViewById<ImageView>(R.id.ivHome).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                goToMainMenuActivity(this@QuickNoteActivity)
            }

        })
        findViewById<ImageView>(R.id.ivSmallFont).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getAllQuickNote(AppConstants.NORMAL_FONT_SIZE)
            }

        })
        findViewById<ImageView>(R.id.ivLargeFont).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getAllQuickNote(AppConstants.LARGE_FONT_SIZE)
            }

        })

        /** basic View initialization **/
        findViewById<View>(R.id.includeQNote).findViewById<ImageView>(R.id.ivBibleBanner)
        setRibbonColor(findViewById<View>(R.id.includeQNote))

        getAllQuickNote(AppConstants.NORMAL_FONT_SIZE)
        initSwipeFeature()
        findViewById<ImageView>(R.id.ivAddQuickNote).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val addNoteIntent : Intent = Intent(this@QuickNoteActivity, AddQuickNoteActivity::class.java)
                startActivity(addNoteIntent)
            }

        })

    }



    override fun initPrimaryFeatures() {
        /** initialize SharedPreferences **/
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
        // The swipe hint is shown every time the activity is created.
        BibleUtils.showSnackMessage(this, "Swipe left/right to delete notes", android.R.color.holo_green_dark).show()

        /** QuickNote Configurations **/
        qNoteList = ArrayList<QuickNoteModel>()
        quickNoteViewModel = ViewModelProvider(this).get(QuickNoteViewModel::class.java)
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerQuickNote).layoutManager = linearLayoutManager

    }

    private fun initSwipeFeature(){
        // A drag-direction mask of 0 turns off reordering, and LEFT or RIGHT allows swipes both
        // ways.
        simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.LEFT or   // swiping left or right is allowed
                    ItemTouchHelper.RIGHT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false    // moving is not supported, only swiping in onSwiped()
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // whenever a swipe left or right is done, the item on which swipe is performed is deleted
                val position: Int = viewHolder.adapterPosition
                // Example: swiping the third row gives position 2, so qNoteList[2].id is deleted.
                // The row isn't removed from the adapter here; the list refreshes on the next
                // observed emission.
                val noteId: Int = qNoteList.get(position).id
                deleteQNote(noteId)

            }

        }
        itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerQuickNote))
    }

    private fun getAllQuickNote(txtSize: Float){

        // The observer is bound to this activity's lifecycle, so it only fires while the activity
        // is started and is dropped when the activity is destroyed.
        quickNoteViewModel.getAllQuickNote(this).observe(this, object :
            Observer<List<QuickNoteModel>> {
            override fun onChanged(qNoteList: List<QuickNoteModel>?) {
                // An empty result also replaces the list, so a swipe of the last note clears it;
                // a null or empty result shows a message.
                if(qNoteList != null){
                    this@QuickNoteActivity.qNoteList = qNoteList

                    /** show the saved Quick Notes **/
                    quickNoteAdapter = QuickNoteAdapter(this@QuickNoteActivity.qNoteList,txtSize)
                    findViewById<RecyclerView>(R.id.recyclerQuickNote).adapter = quickNoteAdapter
                    quickNoteAdapter.notifyDataSetChanged()
                }
                if(qNoteList == null || qNoteList.isEmpty()){
                    BibleUtils.showSnackMessage(this@QuickNoteActivity, "You haven't added any notes yet", android.R.color.holo_red_dark).show()
                }
            }
        })

    }

    private fun deleteQNote(id: Int){
        quickNoteViewModel.deleteQuickNote(this, id)
        // The list is fetched again at NORMAL_FONT_SIZE. So if large text was chosen, a delete
        // brings the list back to normal size.
        getAllQuickNote(AppConstants.NORMAL_FONT_SIZE)
    }

    override fun onBackPressed() {
        // The default back handling finishes this activity, and then the main menu is opened
        // explicitly.
        super.onBackPressed()
        goToMainMenuActivity(this)
    }
}
