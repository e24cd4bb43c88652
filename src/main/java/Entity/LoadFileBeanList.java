package Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import www.fennelin.storagefile.FileHelper.LoadExcelBean;

/**
 * The rows of an import file, split into those that can be imported and those that can't; handed
 * from LoadFileActivity to LoadCertainActivity.
 */
public class LoadFileBeanList implements Serializable {
    private final List<LoadExcelBean> correctFileList;
    private final List<LoadExcelBean> errorFileList;

    public LoadFileBeanList(List<LoadExcelBean> correctFileList, List<LoadExcelBean> errorFileList) {
        this.correctFileList = new ArrayList<>(correctFileList);
        this.errorFileList = new ArrayList<>(errorFileList);
    }

    public List<LoadExcelBean> getCorrectFileList() {
        return correctFileList;
    }

    public List<LoadExcelBean> getErrorFileList() {
        return errorFileList;
    }
}
