/*
 * Lets the user create a menu entry by picking an emoji from a seven-column grid built from the
 * data.json asset, typing a name and choosing a sort, then saves it through MenuHelper. The
 * emojiSelected and nameFilled flags are set by itemClick and by the name TextWatcher, and
 * together they decide when the finish button can be clicked. itemPick copies sort choices into
 * the shared activityMenu, and the sort grid is reloaded when ShowSortActivity, started by
 * addSort, returns result 1. On finish, a name that matches a live record is refused, a name that
 * matches a removed record revives that record (result 2), and a new name is saved (result 1).
 * Leaving the screen returns result 3.
 */
package www.fennelin.reftime.menu;

import DBManager.DBEntity.MenuDB;
import DBManager.DBHelper.InitAllDataBases;
import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.SortHelper;

import Entity.ActivityMenu;
import Entity.ActivitySort;

import QuaneVio.RecycleViewAdapter.EmojiHelper.EmojiSortedAdapter;
import QuaneVio.RecycleViewAdapter.RecordSortHelper.AddRecordSortAdapter;
import QuaneVio.SpacesItemDecoration;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.umeng.pro.DateUtil;
import com.umeng.pro.StatusBarHelper;
import com.umeng.pro.AssetText;
import com.umeng.pro.EmojiCatalog;

import java.util.List;

import org.litepal.LitePal;

import www.fennelin.reftime.R;
import www.fennelin.reftime.sort.ShowSortActivity;

public class AddMenuActivity extends AppCompatActivity implements EmojiSortedAdapter.EmojiItemClick, View.OnClickListener, AddRecordSortAdapter.AddRecordSortAdapterClickListener {

    public RecyclerView recyclerEmoji;
    public TextView emojiTextView;
    public EditText recordNameEdit;
    public TextView finishButton;
    public ImageView backButton;

    public RecyclerView recordSortRecycler;
    public AddRecordSortAdapter recordSortAdapter;

    /**
     * The finish button is enabled only when both flags are true. initView resets both flags to
     * false.
     */
    public boolean emojiSelected = false;
    public boolean nameFilled = false;

    /**
     * Gathers the icon, sort and name while the user works. It is the object that gets saved and
     * is sent back to the caller in the result intent.
     */
    public ActivityMenu activityMenu = new ActivityMenu();

    private void initView(){
        // Gives the record the default sort name before any itemPick call replaces it.
        activityMenu.setSortName(getString(R.string.sort_default));
        recyclerEmoji = (RecyclerView) findViewById(R.id.rv_emoji);
        recyclerEmoji.setHasFixedSize(true);
        String menu =  AssetText.read(this, "data.json");
        final List<ActivityMenu> a = EmojiCatalog.parse(menu);
        recyclerEmoji.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,7);
        recyclerEmoji.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Entries with a code point of 0 or less fill all 7 columns and sit on a row of
                // their own. Every other emoji takes one column. For example, 0x1F600 gives span
                // 1, so seven such entries fill a row.
                return a.get(position).getMenuUnicode() <= 0?7:1;
            }
        });
        EmojiSortedAdapter emojiAdapter = new EmojiSortedAdapter(a, this);
        recyclerEmoji.setAdapter(emojiAdapter);
        recyclerEmoji.setItemAnimator(null);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0);
        recyclerEmoji.addItemDecoration(itemDecoration);
        // Registers this activity so that taps in the emoji grid reach itemClick.
        emojiAdapter.EmojiItemClick(this);
        emojiTextView = (TextView)findViewById(R.id.emoji_tv);
        recordNameEdit = (EditText)findViewById(R.id.edit_record_name);
        finishButton = (TextView)findViewById(R.id.finish_add_btn);
        finishButton.setOnClickListener(this);
        // The button starts out not clickable, and only the watcher or itemClick can enable it
        // once both flags are true.
        finishButton.setClickable(false);
        emojiSelected = false;
        nameFilled = false;
        backButton = (ImageView)findViewById(R.id.back_to_pre) ;
        backButton.setOnClickListener(this);
        recordSortRecycler = (RecyclerView)findViewById(R.id.rv_record_sort);
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

        recordSortRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recordSortRecycler.setLayoutManager(lm);
        SortHelper sortHelper = new SortHelper();
        List<ActivitySort> sortList = sortHelper.getAllSortList();
        // When no sort is stored, a single default sort with id 1 is shown so the sort grid has at
        // least one choice.
        if(sortList.size() == 0) {
            ActivitySort activitySort = new ActivitySort(1, getString(R.string.sort_default), InitAllDataBases.SORT_COLOR[0],InitAllDataBases.SORT_COLOR_TIMING[0]);
            sortList.add(activitySort);
        }
        // The id 1 here is the same id the fallback sort uses. EditMenuActivity passes the
        // record's current sort id in this position.
        recordSortAdapter = new AddRecordSortAdapter(sortList,1,this);
        recordSortRecycler.setAdapter(recordSortAdapter);
        // Hooks this activity up for the itemPick and addSort callbacks.
        recordSortAdapter.getAddRecordSortAdapterClickListener(this);

        recordNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 不为空
                String content = recordNameEdit.getText().toString();
                // Any character, including a space, counts as a filled name. An empty name turns
                // the button pale and disables it. A filled name enables the button only if an
                // emoji is already chosen; otherwise itemClick enables it later.
                if (content == null || content.equals("")) {
                    nameFilled = false;
                    finishButton.setClickable(false);
                    finishButton.setTextColor(Color.parseColor("#CCEDD2"));
                } else {
                    nameFilled = true;
                    if(emojiSelected) {
                        finishButton.setTextColor(Color.parseColor("#8BC5A1"));
                        finishButton.setClickable(true);
                    }
                }

            }
        });
    }
    /**
     * Works only when the layout manager is a LinearLayoutManager (GridLayoutManager extends it).
     * For any other manager the call does nothing.
     */
    public void smoothScrollToItem(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                // Visible children are indexed from the first visible position. For example, if
                // position 5 is the first visible item and the target is 8, the child index is 3.
                // Scrolling by that child's top then brings it to the top edge.
                int childIndex = position - firstVisibleItemPosition;
                View childView = recyclerView.getChildAt(childIndex);
                int top = childView.getTop();
                recyclerView.smoothScrollBy(0, top);
            } else {
                // An item that is off screen is scrolled into view by position, since it has no
                // child view to measure.
                recyclerView.smoothScrollToPosition(position);
            }
        }
    }
    @Override
    public void addSort() {
        Intent intent = new Intent(AddMenuActivity.this,ShowSortActivity.class);
        // Request code 1 is the code onActivityResult checks before it reloads the sorts.
        startActivityForResult(intent,1);
    }

    @Override
    public void itemClick(int position,int unicode) {
        // Character.toChars turns the code point into UTF-16 chars, giving a surrogate pair for
        // values above 0xFFFF such as 0x1F600. It throws IllegalArgumentException for a value that
        // is not a valid code point.
        String emoji = new String(Character.toChars(unicode));
        emojiTextView.setText(emoji);
        activityMenu.setMenuUnicode(unicode);
        emojiSelected = true;
        // Mirrors the watcher's rule: the button is enabled only if a name was already typed.
        if (!nameFilled) {
            finishButton.setClickable(false);
            finishButton.setTextColor(Color.parseColor("#CCEDD2"));
        } else {
            finishButton.setTextColor(Color.parseColor("#8BC5A1"));
            finishButton.setClickable(true);
        }
    }

    @Override
    public void itemPick(ActivitySort activitySort) {
        // Copies all four sort fields so that the saved record and the returned extra carry the
        // chosen sort. The finish button state is left unchanged.
        activityMenu.setSortId(activitySort.getId());
        activityMenu.setSortName(activitySort.getSortName());
        activityMenu.setSortColor(activitySort.getSortColor());
        activityMenu.setSortTimingColor(activitySort.getSortTimingColor());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the database only when ShowSortActivity reports result 1, so sorts added
        // there appear in the grid.
        if(requestCode == 1&& resultCode == 1){
            SortHelper sortHelper = new SortHelper();
            List<ActivitySort> sortList = sortHelper.getAllSortList();
            recordSortAdapter.RefrashData(sortList);
        }
    }

    @Override
    public void onBackPressed() {
        // Result 3 is what the caller gets whenever it leaves without saving, as opposed to 1 or 2
        // from the save paths.
        setResult(3,new Intent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_to_pre:
                setResult(3,new Intent());
                finish();
                break;
            case R.id.finish_add_btn:
                MenuHelper recordHelper = new MenuHelper();
                // The date and the typed name are set on activityMenu before the lookup, so
                // recordExistByName checks the current name.
                activityMenu.setRecordDate(DateUtil.getToday());
                activityMenu.setMenuName(recordNameEdit.getText().toString());
                MenuDB tempDB = recordHelper.recordExistByName(activityMenu);
                if(tempDB != null){ //名字相同
                    // A true menuStatus marks a live record, and a second live record with the
                    // same name is refused.
                    if(tempDB.isMenuStatus()){//名字相同，且条目状态正常 不能添加
                        Toast.makeText(AddMenuActivity.this,R.string.activity_already_exists,Toast.LENGTH_SHORT).show();
                    }
                    else { //名字相同，但条目被删除，此时应该复原
                        // Only the stop date, the status and the icon columns are written, on the
                        // row matched by id. The sort and the other stored fields keep their
                        // values.
                        ContentValues values = new ContentValues();
                        values.put("stopMenuDate","");
                        values.put("menuStatus","1");
                        values.put("menuUnicode", String.valueOf(activityMenu.getMenuUnicode()));
                        LitePal.updateAll(MenuDB.class, values, "id = ?",  String.valueOf(tempDB.getId()));
                        Intent intent = new Intent();
                        intent.putExtra("activityMenu",activityMenu);
                        // Result 2 tells the caller that an old record was revived rather than a
                        // new one created.
                        setResult(2, intent);
                        finish();
                    }
                } else{ //名称没啥问题，可以添加
                    // Any code point below 1000, such as 0, is refused, as is an empty name. Both
                    // leave the screen open with a toast.
                    if(activityMenu.getMenuUnicode() < 1000 || activityMenu.getMenuName().length() < 1){
                        Toast.makeText(AddMenuActivity.this,R.string.Icon_or_name_not_selected,Toast.LENGTH_SHORT).show();
                    }else {
                        recordHelper.SaveMenuDB(activityMenu);
                        Intent intent = new Intent();
                        intent.putExtra("activityMenu",activityMenu);
                        // Result 1 marks a newly saved record, and the record is sent back in the
                        // activityMenu extra.
                        setResult(1, intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_add_record);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        initView();
    }

}
