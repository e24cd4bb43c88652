/*
 * Lets the user pick a new activity type for a record. Every menu of every sort from
 * MenuHelper.getAllSortList(false) is flattened into one list and shown as a four-column staggered
 * grid of emoji tiles. selectedMenu starts as the menu passed in under "recordData" and is
 * replaced by whichever tile is tapped. The finish button returns it under the same key with
 * result code 2, while back closes without setting a result.
 */
package www.fennelin.reftime.record;

import DBManager.DBHelper.MenuHelper;

import Entity.ActivityMenu;
import Entity.ActivitySort;

import QuaneVio.RecycleViewAdapter.EmojiHelper.EmojiAdapterForEdit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.umeng.pro.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.R;

public class EditRecordTypeActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView finishButton;
    /**
     * Set from the intent before initView, which reads its name and code point right away.
     */
    public ActivityMenu selectedMenu;
    public TextView nameText;
    public TextView emojiText;
    public RecyclerView recyclerView;

    public List<ActivitySort> sorts = new ArrayList<>();
    public List<ActivityMenu> menus = new ArrayList<>();

    /**
     * Concatenates each sort's menus in sort order, so tile positions index into the result; an
     * empty sort list gives an empty grid.
     */
    private List<ActivityMenu> getAllMenus(List<ActivitySort> sorts) {
        List<ActivityMenu> allMenus = new ArrayList<>();
        for (ActivitySort sort : sorts) {
            allMenus.addAll(sort.getActivityMenus());
        }
        return allMenus;
    }

    private void initView() {

        finishButton = findViewById(R.id.finish_add_btn);
        finishButton.setOnClickListener(this);

        nameText = findViewById(R.id.edit_record_time_name);
        nameText.setText(selectedMenu.getMenuName());
        emojiText = findViewById(R.id.edit_record_time_emoji);
        emojiText.setText(new String(Character.toChars(selectedMenu.getMenuUnicode())));
        backButton = findViewById(R.id.back_to_pre);
        backButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycle_view_edit_record);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        EmojiAdapterForEdit adapter = new EmojiAdapterForEdit(menus, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.EmojiItemClickForEdit(new EmojiAdapterForEdit.EmojiItemClickForEdit() {
            @Override
            public void itemClick(int position) {
                // Position indexes the same menus list the adapter was built with, so the two must
                // stay in step.
                selectedMenu = menus.get(position);
                nameText.setText(selectedMenu.getMenuName());
                emojiText.setText(new String(Character.toChars(selectedMenu.getMenuUnicode())));
                finishButton.setClickable(true);
                finishButton.setTextColor(Color.parseColor("#8BC5A1"));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_record_type);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        Intent intent = getIntent();
        selectedMenu = (ActivityMenu) intent.getSerializableExtra("recordData");

        MenuHelper menuHelper = new MenuHelper();
        sorts = menuHelper.getAllSortList(false);
        // Filled before initView because the adapter is constructed from this list.
        menus = getAllMenus(sorts);

        initView();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.back_to_pre:
                finish();
                break;
            case R.id.finish_add_btn:
                intent = new Intent();
                intent.putExtra("recordData",selectedMenu);
                // 2 equals EditRecordTimeActivity.RESULT_TYPE_CHANGED, the only code that activity
                // applies.
                setResult(2, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
