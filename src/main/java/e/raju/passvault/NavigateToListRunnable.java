/*
 * Delayed task posted by ConfirmDeleteListener. It sends the deleting fragment's Home activity
 * back to nav_list.
 */
package e.raju.passvault;

class NavigateToListRunnable implements Runnable {

    final ConfirmDeleteListener deleteListener;

    NavigateToListRunnable(ConfirmDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void run() {
        ((Home) deleteListener.fragment.getActivity())
                .navigateTo(R.id.nav_list);
    }
}
