/*
 * Callbacks that report a load's data or its error, each with a tag.
 */
package com.tordevia.pzh.base;

public interface IBaseView {
    void loadDataSuccess(String loadData,String tag);
    void loadDataError(String errCode,String errMsg,String type,String tag);
}
