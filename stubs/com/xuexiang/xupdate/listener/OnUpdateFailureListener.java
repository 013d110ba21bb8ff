// Stand-in for xuexiang XUpdate's OnUpdateFailureListener: told when an update step fails or finds nothing new.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
