/*
 * Edits an existing sort passed in under "recordSort": the name field is prefilled, the palette
 * grid marks the sort's current color, and tapping a color copies it into that same object. Finish
 * returns the edited sort with result code 2 after a duplicate-name check, while confirming delete
 * returns it with result code 1, both under the extra key "addRecordSort"; the only database call
 * here is the name lookup. onCreate must read the extra before initView, which uses sort at once.
 */
package www.fennelin.reftime.sort;

import DBManager.DBHelper.InitAllDataBases;
import DBManager.DBHelper.SortHelper;

import Entity.ActivitySort;

import QuaneVio.RecycleViewAdapter.RecordSortHelper.EditRecordSortAdapter;
import QuaneVio.SpacesItemDecoration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.umeng.pro.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.R;

public class EditSortActivity extends AppCompatActivity implements EditRecordSortAdapter.EditRecordSortAdapterClickListener, View.OnClickListener {
    private TextView nameInput;
    private RecyclerView colorRecycler;
    /**
     * Starts true because the field is prefilled with the current name, so the finish button
     * begins enabled.
     */
    private boolean nameFilled=true;
    private TextView finishButton;
    private ImageView backButton;
    public EditRecordSortAdapter adapter;
    public ActivitySort sort;
    private TextView deleteButton;
    private void initView(){
        nameInput=(TextView)findViewById(R.id.sort_name);
        nameInput.setText(sort.getShowName());
        backButton=(ImageView)findViewById(R.id.back_to_pre);
        backButton.setOnClickListener(this);
        finishButton=(TextView)findViewById(R.id.finish_add_btn);
        finishButton.setOnClickListener(this);
        deleteButton=(TextView)findViewById(R.id.delete_sort);
        deleteButton.setOnClickListener(this);
        colorRecycler=(RecyclerView)findViewById(R.id.rv_edit_item);
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(6,1);
        colorRecycler.setLayoutManager( layoutManager);
        List<ActivitySort> data=new ArrayList<>();
        for(int i=0;i<InitAllDataBases.SORT_COLOR.length;i++){
            // This local sort shadows the field; these entries are fresh palette items, not the
            // sort being edited.
            ActivitySort sort=new ActivitySort(0,"",InitAllDataBases.SORT_COLOR[i],InitAllDataBases.SORT_COLOR_TIMING[i]);
            data.add(sort);

        }
        adapter=new EditRecordSortAdapter(data);
        colorRecycler.setAdapter(adapter);
        colorRecycler.addItemDecoration(new SpacesItemDecoration(0));
        adapter.getEditRecordSortAdapterClickListener(this);
        //设置对应颜色的选中状态
        int position= InitAllDataBases.SORT_COLOR.length;
        // position defaults to SORT_COLOR.length, one past the last palette index, and stays there
        // when no palette color equals the sort's color; otherwise the first match wins, so a sort
        // using SORT_COLOR[3] gives position 3.
        for(int i=0;i<InitAllDataBases.SORT_COLOR.length;i++){
            if(sort.getSortColor().equals(InitAllDataBases.SORT_COLOR[i])){
                position=i;
                break;
            }
        }
        adapter.InitAdapter(position);

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(nameInput.getText().toString().length()>0){
                    //设置成按钮可以点击的状态
                    nameFilled=true;
                    finishButton.setTextColor(Color.parseColor( "#8BC5A1" ));
                    finishButton.setClickable(true);
                }else {
                    nameFilled=false;
                    //设置成不可以点击的状态
                    finishButton.setClickable(false);
                    finishButton.setTextColor(Color.parseColor("#CCEDD2"));
                }
            }
        });
    }

    @Override
    public void itemClick(ActivitySort sort) {
        // Only the two colors are copied, so the edited sort keeps its id and name; this.sort is
        // needed because the parameter has the same name.
        this.sort.setSortColor(sort.getSortColor());
        this.sort.setSortTimingColor(sort.getSortTimingColor());
        if(nameFilled){
            //设置成按钮可以点击的状态

            finishButton.setTextColor(Color.parseColor( "#8BC5A1" ));
            finishButton.setClickable(true);
        }else{
            //设置成不可以点击的状态
            finishButton.setClickable(false);
            finishButton.setTextColor(Color.parseColor("#CCEDD2"));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.delete_sort:

                AlertDialog dialog=new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.sure_delete_sort))
                        .setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //将要删除的分类返回
                                dialog.dismiss();
                                // Returns the sort as it stands, including any color already
                                // picked, so delete and save differ only by result code.
                                Intent intent = new Intent();
                                intent.putExtra("addRecordSort",sort);
                                setResult(1, intent);
                                EditSortActivity.this.finish();
                            }
                        }).setNegativeButton(R.string.tink_more, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();  //创建AlertDialog对象
                //显示对话框
                dialog.show();
                // Recolored after show() because the dialog creates its buttons only when shown;
                // before that getButton returns null.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#333333"));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#8BC5A1"));

                break;
            case R.id.finish_add_btn:
                //跳转到最初的activity中
                if(!nameFilled){
                    Toast.makeText(EditSortActivity.this,
                            getString(R.string.sort_name_no_choces),Toast.LENGTH_SHORT).show();
                }else{
                    //将修改后的sort返回
                    SortHelper helper=new SortHelper();
                    String sortName=nameInput.getText().toString();
                    // A name no sort uses is accepted; a taken name passes only if it equals this
                    // sort's own getSortName, so keeping the name saves, while renaming "Read" to
                    // an existing "Work" shows the toast and keeps the screen open.
                    if(!helper.isSortExitByName(sortName)){
                        sort.setSortName(sortName);
                        Intent intent = new Intent();
                        intent.putExtra("addRecordSort",sort);
                        setResult(2, intent);
                        EditSortActivity.this.finish();
                    }else{
                        if(sortName.equals(sort.getSortName())){
                            sort.setSortName(sortName);
                            Intent intent = new Intent();
                            intent.putExtra("addRecordSort",sort);
                            setResult(2, intent);
                            EditSortActivity.this.finish();

                        }else{
                            Toast.makeText(EditSortActivity.this,
                                    getString(R.string.have_the_same_sort),Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                break;
            case R.id.back_to_pre:
                EditSortActivity.this.finish();
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sort);
        StatusBarHelper.setStatusBar(this,true,R.color.toolbarColor);
        // Read before initView, which calls sort.getShowName and sort.getSortColor straight away,
        // so launching without this extra fails there.
        sort=(ActivitySort) getIntent().getSerializableExtra(
                "recordSort"
        );
        initView();
    }
}
