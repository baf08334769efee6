/*
 * Serves as the drop-down adapter for an AutoCompleteTextView of saved logins. It keeps a username
 * list and a password list aligned by index, so position i of one belongs with position i of the
 * other. getView shows each name and highlights the row whose text equals the current input
 * exactly. Each row's delete icon calls removeUserAt, which shrinks both lists, deletes the
 * matching stored row through DataManager, re-reads userEntities, runs the subclass hook
 * onUserListChanged and hands the new first entry to Callback. moveCurrentUserToTop reorders
 * userEntities and rebuilds both lists from it.
 */
package com.talbera.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.talbera.basic.data.DataManager;
import com.talbera.basic.data.db.room.entity.UserEntity;
import com.talbera.libutil.commonutil.ClickUtil;
import com.talbera.libutil.commonutil.Clog;
import com.talbera.user.R;

import java.util.List;

/**
 * Raw ArrayAdapter whose count and items are read straight from the usernames field, not from the
 * superclass's own storage.
 */
public abstract class AbstractUserHintAdapter extends ArrayAdapter {

    private int itemLayoutRes;
    /**
     * Index-aligned with passwords; every removal or rebuild touches both lists, so they keep the
     * same length.
     */
    private List usernames;
    private List passwords;
    /**
     * Replaced by a fresh database read on each removal and reordered in place by
     * moveCurrentUserToTop.
     */
    private List<UserEntity> userEntities;
    private Context context;
    private AutoCompleteTextView usernameInput;
    /**
     * Refreshed from usernameInput in getView and moveCurrentUserToTop before it is compared with
     * names.
     */
    private String currentInput = "";
    private Callback callback;
    private AppCompatEditText passwordInput;
    /**
     * Set only through setNoUserDataListener; removeUserAt calls it without a null check when the
     * last entry is deleted, so it must be set before that can happen.
     */
    private OnNoUserDataListener noUserDataListener;

    public AbstractUserHintAdapter(Context context, int itemLayoutRes, List usernames, List passwords, AutoCompleteTextView usernameInput, AppCompatEditText passwordInput, Callback callback, List userEntities) {
        // The superclass receives the same list object, so its view of the data and the overrides
        // below agree.
        super(context, itemLayoutRes, usernames);
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.usernames = usernames;
        this.passwords = passwords;
        this.userEntities = userEntities;
        this.usernameInput = usernameInput;
        this.callback = callback;
        this.passwordInput = passwordInput;
    }

    public interface Callback{
        /**
         * Receives the name and password at index 0 after a deletion that leaves at least one
         * entry.
         */
        public void resetUserName(String userName,String pwd);
    }

    public interface OnNoUserDataListener {
        /**
         * Fired when the only remaining entry is deleted, after both input fields are cleared.
         */
        public void onNoUserData();
    }

    @Override
    public int getCount() {
        return usernames.size();
    }

    @Override
    public Object getItem(int position) {
        return usernames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so the ids of later rows shift down by one after a removal.
        return position;
    }

    /**
     * Caches a row's three child views in the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder1{
        CheckedTextView usernameView;
        ImageView deleteView;
        LinearLayout itemContainer;
    }

    public void setNoUserDataListener(OnNoUserDataListener listener){
        this.noUserDataListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder1 viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutRes, null);
            viewHolder = new ViewHolder1();
            viewHolder.itemContainer =  convertView.findViewById(R.id.ll_user_item);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.delete_img);
            viewHolder.usernameView = (CheckedTextView) convertView.findViewById(R.id.ctv_username);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder1) convertView.getTag();
        }

        // Entries must be CharSequence (in practice Strings) for this cast and the later String
        // casts to hold.
        viewHolder.usernameView.setText((CharSequence) usernames.get(position));

        // An exact match gets the theme text and background colours; every other row gets grey
        // text on white. With no input view, a recycled row keeps the colours it had before.
        if (usernameInput != null) {
            currentInput = usernameInput.getText().toString();
            if (currentInput.equals(usernames.get(position))) {
                viewHolder.usernameView.setTextColor(context.getResources().getColor(com.talbera.basic.R.color.basic_cphone_text_level_growth));
                viewHolder.itemContainer.setBackgroundColor(context.getResources().getColor(com.app.biz_variety.R.color.var_color_theme_light));
            } else {
                viewHolder.usernameView.setTextColor(context.getResources().getColor(com.talbera.basic.R.color.basic_color_999999));
                viewHolder.itemContainer.setBackgroundColor(Color.WHITE);
            }
        }
        // The listener is replaced on every bind, so a recycled row deletes the position it now
        // shows rather than its old one.
        viewHolder.deleteView.setOnClickListener(v -> {
            removeUserAt(position,v);
        });

        return convertView;
    }

    private void removeUserAt(int position, View v){

        // Repeated taps within ClickUtil's double-click window are dropped, so one tap cannot
        // delete two rows.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (usernames.size() == 0) {
            return;
        }

        // Deleting the last entry clears both fields and notifies the listener. The lists are then
        // empty, so the callback at the end is skipped.
        if (usernames.size() == 1) {
            passwordInput.setText("");
            usernameInput.setText("");
            Clog.d("BugCXH", "user name cleared by clicking auto-complete-list-item");
            Clog.d("BugCXH", "user password cleared by clicking auto-complete-list-item");
            noUserDataListener.onNoUserData();
        }

        // The same index is removed from both lists. The removed name is kept to find the database
        // row, since stored order may differ.
        Object removedName = usernames.remove(position);
        passwords.remove(position);
        notifyDataSetChanged();
        usernameInput.showDropDown();

        // The database row is chosen by the removed username from a fresh read, so stored order
        // need not match drop-down order.
        userEntities = DataManager.INSTANCE.queryUserInfoFromDatabase(context);

        // Only the first row with a non-null id whose username equals the removed name is deleted.
        // Duplicate names leave the others stored.
        if (userEntities != null && userEntities.size() > 0) {
            for (UserEntity userEntity : userEntities) {
                if (userEntity != null && userEntity.getUserId() != null && removedName != null && removedName.equals(userEntity.getUsername())) {
                    DataManager.INSTANCE.deleteUserInfoFromDatabase(context, userEntity.getUserId());
                    break;
                }
            }
        }

        // Re-read after the delete so userEntities reflects the stored rows before the subclass
        // hook runs. Only the users still in the drop-down are kept.
        userEntities = DataManager.INSTANCE.queryUserInfoFromDatabase(context);
        // Example: after deleting "b" from names [a, b, c], the re-read rows a and c are kept
        // because both are still in usernames.
        userEntities.removeIf(userEntity -> !usernames.contains(userEntity.getUsername()));
        onUserListChanged();

        // Example: with remaining names [c, a], the callback receives "c" and the password at
        // index 0.
        if (callback != null && usernames.size() != 0) {
            callback.resetUserName((String) usernames.get(0), (String) passwords.get(0));
        }

    }

    // Define the action when the user list changed.
    public abstract void onUserListChanged();

    /**
     * Clears and refills names in userEntities order. When userEntities is null or empty, the list
     * is left as it was.
     */
    private void refreshUsernames() {
        if (usernames != null && userEntities != null && userEntities.size() != 0) {
            usernames.clear();
            for (UserEntity userEntity : userEntities) {
                usernames.add(userEntity.getUsername());
            }
        }
    }

    /**
     * Mirrors refreshUsernames so the passwords stay index-aligned with the names.
     */
    private void refreshPasswords() {
        if (passwords != null && userEntities != null && userEntities.size() != 0) {
            passwords.clear();
            for (UserEntity userEntity : userEntities) {
                passwords.add(userEntity.getPassword());
            }
        }
    }

    /**
     * Moves the first entity whose username equals the input text to the front. Example: entities
     * [a, b, c] with input "c" are matched at index 2 and become [c, a, b], and the names become
     * [c, a, b]. With no match the order stays the same, but both lists are still rebuilt.
     */
    public void moveCurrentUserToTop() {
        if (userEntities != null && userEntities.size() != 0) {
            if (usernameInput != null) {
                UserEntity userEntity = null;
                currentInput = usernameInput.getText().toString();
                int currentUserIndex = -1;
                for (int index = 0; index < userEntities.size(); index++) {
                    userEntity = userEntities.get(index);
                    if (currentInput.equals(userEntity.getUsername())) {
                        currentUserIndex = index;
                        break;
                    }
                }

                // The loop breaks on a match, so when the index is set, userEntity holds the
                // matched entity.
                if (currentUserIndex != -1 && userEntity != null) {
                    userEntities.remove(currentUserIndex);
                    userEntities.add(0, userEntity);
                }

                // Both lists are rebuilt in place, so the adapter keeps reading the same list
                // objects it was given.
                refreshUsernames();
                refreshPasswords();

                usernameInput.showDropDown();
            }
        }
    }
}
