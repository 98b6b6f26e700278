package in.norterel.familytree.fragment;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {

    final DeleteMemberClickListener deleteListener;

    DeleteConfirmListener(DeleteMemberClickListener deleteListener) {

        this.deleteListener = deleteListener;
    }

    /**
     * Closes both dialogs, then deletes by getId(). That field holds the member id, which is
     * also compared with session.getUserId().
     */
    @Override
    public void onClick(View v) {
        deleteListener.dialog.dismiss();
        deleteListener.home.alertDialog.dismiss();
        new DeleteMemberTask(deleteListener.home).execute(deleteListener.member.getId());

    }
}
