/*
 * Binds Profile objects to item_profile rows that show a logo, company name, email and first phone
 * number. A tapped row's Profile and position are reported through MyInterface.callBack. Logos
 * load with Glide either from the bundled asset folder "logo/" or from the app's media directory,
 * chosen per profile by isFromAssest. The holder reads the adapter's list at tap time, so a list
 * edited in place is seen on the next tap.
 */
package com.belraren.businesslettermaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belraren.businesslettermaker.Interface.MyInterface;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.models.Profile;
import com.belraren.businesslettermaker.utils.AppConstants;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {

    Context context;
    List<Profile> profileArrayList;
    MyInterface myInterface;

    public ProfileAdapter(Context context, List<Profile> profileList, MyInterface myInterface) {
        this.context = context;
        profileArrayList = profileList;
        this.myInterface = myInterface;

    }

    @Override
    public int getItemCount() {
        return profileArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The item is read once and reused for the logo and the three text fields.
        Profile profile = profileArrayList.get(position);

        // Example: for image name "a.png", true loads ASSEST_PATH + "logo/a.png" and false loads
        // getMediaDir(context) + "/a.png".
        if (profile.isFromAssest()) {
            Glide.with(context).load(AppConstants.ASSEST_PATH + "logo/" + profile.getImageName()).into(holder.ivLogo);
        } else {
            Glide.with(context).load(AppConstants.getMediaDir(context) + "/" + profile.getImageName()).into(holder.ivLogo);
        }

        holder.txtName.setText(profile.getCompanyName());
        holder.txtEmail.setText(profile.getCompanyEmail());
        // Only getCompanyPhone1 is shown, because the row has a single phone field.
        holder.txtPhone.setText(profile.getCompanyPhone1());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater flater = LayoutInflater.from(context);
        return new ViewHolder(flater.inflate(R.layout.item_profile, parent, false));
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's list and MyInterface.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivLogo;
        TextView txtName, txtEmail, txtPhone;

        public ViewHolder(View itemView) {
            super(itemView);

            ivLogo = itemView.findViewById(R.id.ivLogo);
            txtName = itemView.findViewById(R.id.txtName);
            txtEmail = itemView.findViewById(R.id.txtEmail);
            txtPhone = itemView.findViewById(R.id.txtPhone);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The profile is looked up by the position at click time, not at bind time. A row that is
            // leaving the list has no position, and a tap on it is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            myInterface.callBack(profileArrayList.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
