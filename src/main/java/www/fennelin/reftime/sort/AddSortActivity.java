/*
 * Lets the user create a sort: type a name, pick a color from a palette grid, and tap finish to
 * save it and hand it back to the caller. The finish button is enabled only when both hasName and
 * hasSelection are true; the text watcher and itemClick each update their own flag and then
 * recompute the button state. Because selectedSort starts as the first palette color and
 * hasSelection starts true, in practice only the name gates the button.
 */
package www.fennelin.reftime.sort;

import DBManager.DBHelper.InitAllDataBases;
import DBManager.DBHelper.SortHelper;

import Entity.ActivitySort;

import QuaneVio.RecycleViewAdapter.RecordSortHelper.EditRecordSortAdapter;
import QuaneVio.SpacesItemDecoration;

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

public class AddSortActivity extends AppCompatActivity implements EditRecordSortAdapter.EditRecordSortAdapterClickListener, View.OnClickListener {
    private TextView nameInput;
    private RecyclerView colorRecycler;
    private boolean hasName=false;
    private TextView finishButton;
    private ImageView backButton;
    /**
     * Default choice when the user never taps a color: id 0, empty name, first entry of both color
     * arrays; the name is filled in only on save.
     */
    private ActivitySort selectedSort=new ActivitySort(0,"",InitAllDataBases.SORT_COLOR[0],InitAllDataBases.SORT_COLOR_TIMING[0]);
    private boolean hasSelection=true;
    private void initView(){
        nameInput=(TextView)findViewById(R.id.sort_name);
        backButton=(ImageView)findViewById(R.id.back_to_pre);
        backButton.setOnClickListener(this);
        finishButton=(TextView)findViewById(R.id.finish_add_btn);
        finishButton.setOnClickListener(this);
        // Must follow setOnClickListener, which makes a view clickable again; together with the
        // disabled color this keeps the button off until a name is typed.
        finishButton.setClickable(false);
        finishButton.setTextColor(Color.parseColor("#CCEDD2"));
        colorRecycler=(RecyclerView)findViewById(R.id.rv_edit_item);
        // Six columns, and orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(6,1);
        colorRecycler.setLayoutManager( layoutManager);
        List<ActivitySort> data=new ArrayList<>();
        // One palette entry per SORT_COLOR index, paired with SORT_COLOR_TIMING at the same index,
        // so that array must be at least as long.
        for(int i=0;i<InitAllDataBases.SORT_COLOR.length;i++){
            ActivitySort sort=new ActivitySort(0,"",InitAllDataBases.SORT_COLOR[i],InitAllDataBases.SORT_COLOR_TIMING[i]);
            data.add(sort);

        }
        EditRecordSortAdapter adapter=new EditRecordSortAdapter(data);
        colorRecycler.setAdapter(adapter);
        colorRecycler.addItemDecoration(new SpacesItemDecoration(0));
        adapter.getEditRecordSortAdapterClickListener(this);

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
                    hasName=true;
                    if(hasSelection){
                        //设置成按钮可以点击的状态
                        finishButton.setTextColor(Color.parseColor( "#8BC5A1" ));
                        finishButton.setClickable(true);
                    }else{
                        //设置成不可以点击的状态
                        finishButton.setClickable(false);
                        finishButton.setTextColor(Color.parseColor("#CCEDD2"));
                    }
                }else {
                    hasName=false;
                    //设置成不可以点击的状态
                    finishButton.setClickable(false);
                    finishButton.setTextColor(Color.parseColor("#CCEDD2"));
                }
            }
        });
    }

    @Override
    public void itemClick(ActivitySort sort) {
        // The clicked palette object itself becomes the sort to save, carrying both colors, with
        // its id still 0.
        selectedSort=sort;
        hasSelection=true;
        if(hasName){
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
            // The flags are checked again before any database work, so a save needs a non-empty
            // name whatever the button's clickable state.
            case R.id.finish_add_btn:
                //跳转到最初的activity中
                if(!hasName||!hasSelection){
                    Toast.makeText(AddSortActivity.this,
                            getString(R.string.sort_name_no_choces),Toast.LENGTH_SHORT).show();
                }else{
                    //将新建sort内容插入到数据库中
                    SortHelper helper=new SortHelper();
                    String sortName=nameInput.getText().toString();
                    // Names must be unique: an existing sort with exactly this name blocks the
                    // save with a toast and keeps the screen open.
                    if(helper.isSortExitByName(sortName)){
                        Toast.makeText(AddSortActivity.this,
                                getString(R.string.have_the_same_sort),Toast.LENGTH_SHORT).show();
                    }else{
                        selectedSort.setSortName(sortName);
                        // Saved first, then the same object goes back under "addRecordSort" with
                        // result code 1.
                        helper.SaveNewSort(selectedSort);
                        Intent intent = new Intent();
                        intent.putExtra("addRecordSort",selectedSort);
                        setResult(1, intent);
                        AddSortActivity.this.finish();
                    }

                }

                break;
            case R.id.back_to_pre:
                AddSortActivity.this.finish();
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sort);
        StatusBarHelper.setStatusBar(this,true,R.color.toolbarColor);
        initView();
    }
}
