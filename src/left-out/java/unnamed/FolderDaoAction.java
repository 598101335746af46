/*
 * Wraps one folder write as a single-argument callback that takes the SQL connection. Kind 0
 * inserts, 1 deletes, and any other value updates. The dao and entity are fixed at construction,
 * so every invocation repeats the same operation on the connection it is given.
 */
package unnamed;

import com.welrovan.hype.data.room.dao.FolderDao_Impl;
import com.welrovan.hype.data.room.model.FolderEntity;

public final class FolderDaoAction implements OneArgFunction {

    public final int kind;
    public final FolderDao_Impl dao;
    public final FolderEntity entity;

    public FolderDaoAction(FolderDao_Impl dao, FolderEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object connection) {
        Object result;
        switch(this.kind) {
            case 0:
                result = FolderDao_Impl.insertFolderBlock(this.dao, this.entity, (SqlConnection)connection);
                return result;
            case 1:
                result = FolderDao_Impl.deleteFolderBlock(this.dao, this.entity, (SqlConnection)connection);
                return result;
            default:
                result = FolderDao_Impl.updateFolderBlock(this.dao, this.entity, (SqlConnection)connection);
                return result;
        }
    }

}
