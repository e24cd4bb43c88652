/*
 * Edits an existing menu entry passed in as the "recordMenu" extra. The screen starts filled in
 * with the entry's emoji and name, and the sort grid starts on the entry's sort id. Emoji clicks,
 * sort picks and name edits all update the same activityMenu, and each can enable the finish
 * button. Finish refuses the new name only when a different record already holds it. Otherwise it
 * writes the changes through MenuHelper.UpdateMenuDB and returns result 1, while leaving the
 * screen returns result 3.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.umeng.pro.DateUtil;
import com.umeng.pro.StatusBarHelper;
import com.umeng.pro.AssetText;
import com.umeng.pro.EmojiCatalog;

import java.util.List;

import www.fennelin.reftime.R;
import www.fennelin.reftime.sort.ShowSortActivity;

public class EditMenuActivity extends AppCompatActivity implements EmojiSortedAdapter.EmojiItemClick, View.OnClickListener, AddRecordSortAdapter.AddRecordSortAdapterClickListener {

    public RecyclerView recyclerEmoji;
    public TextView emojiTextView;
    public EditText recordNameEdit;
    public TextView finishButton;
    public ImageView backButton;

    public RecyclerView recordSortRecycler;
    public AddRecordSortAdapter recordSortAdapter;

    public boolean emojiSelected = false;
    public boolean nameFilled = false;
    /**
     * The field is replaced in onCreate by the record from the intent before initView reads it.
     */
    public ActivityMenu activityMenu = new ActivityMenu();
    /**
     * The same SortHelper serves initView's first load and the reload in onActivityResult.
     */
    public SortHelper sortHelper = new SortHelper();
    private void initView(){
        recyclerEmoji = (RecyclerView) findViewById(R.id.rv_emoji);
        String menu =  AssetText.read(this, "data.json");
        final List<ActivityMenu> a = EmojiCatalog.parse(menu);
        recyclerEmoji.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,7);
        recyclerEmoji.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Code points above 0 take one of the 7 columns. Anything else fills a whole row.
                return a.get(position).getMenuUnicode() > 0?1:7;
            }
        });
        EmojiSortedAdapter emojiAdapter = new EmojiSortedAdapter(a, this);
        recyclerEmoji.setAdapter(emojiAdapter);
        recyclerEmoji.setItemAnimator(null);
        emojiAdapter.EmojiItemClick(this);
        emojiTextView = (TextView)findViewById(R.id.emoji_tv);
        // Shows the record's current icon, so its code point must be valid for Character.toChars.
        emojiTextView.setText(new String(Character.toChars(activityMenu.getMenuUnicode())));
        recordNameEdit = (EditText)findViewById(R.id.edit_record_name);
        // The name is filled in before the watcher is added below, so this text does not enable
        // finish. The button stays disabled until the user edits the name, picks an emoji or picks
        // a sort.
        recordNameEdit.setText(activityMenu.getMenuName());
        finishButton = (TextView)findViewById(R.id.finish_add_btn);
        finishButton.setOnClickListener(this);
        finishButton.setClickable(false);
        emojiSelected = false;
        nameFilled = false;
        recordSortRecycler = (RecyclerView)findViewById(R.id.rv_record_sort);
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recordSortRecycler.setLayoutManager(lm);
        recordSortRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        List<ActivitySort> sortList = sortHelper.getAllSortList();
        // When no sort is stored, a placeholder sort with id 0 is shown instead.
        if(sortList.size() == 0) {
            ActivitySort activitySort = new ActivitySort(0, "无", InitAllDataBases.SORT_COLOR[0],InitAllDataBases.SORT_COLOR_TIMING[0]);
            sortList.add(activitySort);
        }
        // The record's own sort id is passed so the grid starts on the sort the record already
        // has.
        recordSortAdapter = new AddRecordSortAdapter(sortList,activityMenu.getSortId(),this);
        recordSortRecycler.setAdapter(recordSortAdapter);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0);
        recordSortRecycler.addItemDecoration(itemDecoration);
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
                String content = recordNameEdit.getText().toString();
                // Unlike the add screen, a non-empty name alone enables finish, because the record
                // already has an icon.
                if (content == null || content.equals("")) {
                    nameFilled = false;
                    finishButton.setClickable(false);
                    finishButton.setTextColor(Color.parseColor("#CCEDD2"));
                } else {
                    nameFilled = true;
                    finishButton.setTextColor(Color.parseColor("#8BC5A1"));
                    finishButton.setClickable(true);
                }
            }
        });
        backButton = (ImageView)findViewById(R.id.back_to_pre) ;
        backButton.setOnClickListener(this);
    }

    @Override
    public void addSort() {
        Intent intent = new Intent(EditMenuActivity.this,ShowSortActivity.class);
        startActivityForResult(intent,1);
    }

    @Override
    public void itemClick(int position, int unicode) {
        emojiTextView.setText(new String(Character.toChars(unicode)));
        activityMenu.setMenuUnicode(unicode);
        emojiSelected = true;
        // A new icon counts as a change, but finish is enabled only when the name is not empty.
        if (!recordNameEdit.getText().toString().equals("")) {
            finishButton.setTextColor(Color.parseColor("#8BC5A1"));
            finishButton.setClickable(true);
        }
    }

    @Override
    public void itemPick(ActivitySort activitySort) {
        activityMenu.setSortId(activitySort.getId());
        activityMenu.setSortName(activitySort.getSortName());
        activityMenu.setSortColor(activitySort.getSortColor());
        activityMenu.setSortTimingColor(activitySort.getSortTimingColor());
        // A new sort also counts as a change, under the same non-empty-name rule.
        if (!recordNameEdit.getText().toString().equals("")) {
            finishButton.setTextColor(Color.parseColor("#8BC5A1"));
            finishButton.setClickable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from addSort, and result 1 from ShowSortActivity triggers a reload
        // of the sort list.
        if(requestCode == 1&& resultCode == 1){
            List<ActivitySort> sortList = sortHelper.getAllSortList();
            recordSortAdapter.RefrashData(sortList);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(3,new Intent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_to_pre:
                // Result 3 tells the caller that nothing was saved.
                setResult(3,new Intent());
                finish();
                super.onBackPressed();
                break;
            case R.id.finish_add_btn:
                MenuHelper recordHelper = new MenuHelper();
                activityMenu.setRecordDate(DateUtil.getToday());
                activityMenu.setMenuName(recordNameEdit.getText().toString());
                MenuDB tempDB = recordHelper.recordExistByName(activityMenu);
                // A name match counts as a clash only with a different record. For example, if
                // record 7 keeps its name, the lookup finds record 7 itself and the update goes
                // ahead.
                if(tempDB != null && tempDB.getId() != activityMenu.getId()){ //名字相同
                    Toast.makeText(EditMenuActivity.this,R.string.activity_already_exists,Toast.LENGTH_SHORT).show();
                }
                else{
                    // The update uses every field of activityMenu, including any emoji or sort
                    // chosen here, and today's record date.
                    recordHelper.UpdateMenuDB(activityMenu);
                    setResult(1,new Intent());
                    finish();
                }
                    break;
            default:
         }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_record);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        Intent intent = getIntent();
        // The record must be read before initView, which uses its icon, name and sort id.
        activityMenu = (ActivityMenu) intent.getSerializableExtra("recordMenu");
        initView();
    }
}
