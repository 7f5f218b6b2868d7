/*
 * Binds a list of Profile objects to item_list rows that show a logo and a company name, and
 * forwards row taps to an ItemClickListener with the row position. Each profile decides where its
 * logo comes from: the bundled asset path under "logo/", or the app's media directory from
 * AppConstants.getMediaDir. The listener given to the constructor is handed to each ViewHolder
 * when it is created, so all rows share one listener.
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
import com.belraren.businesslettermaker.Interface.ItemClickListener;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.models.Profile;
import com.belraren.businesslettermaker.utils.AppConstants;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    List<Profile> profileArrayList;
    Context context;
    private ItemClickListener clickListener;

    public ListAdapter(Context context, List<Profile> profileList, ItemClickListener clickListener) {
        this.context = context;
        profileArrayList = profileList;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return profileArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Example: with image name "a.png", true loads ASSEST_PATH + "logo/a.png" and false loads
        // getMediaDir(context) + "/a.png". Both sources use the same name field.
        if (profileArrayList.get(position).isFromAssest()) {
            Glide.with(context).load(AppConstants.ASSEST_PATH + "logo/" + profileArrayList.get(position).getImageName()).into(holder.ivLogo);
        } else {
            Glide.with(context).load(AppConstants.getMediaDir(context) + "/" + profileArrayList.get(position).getImageName()).into(holder.ivLogo);
        }
        holder.txtCompanyName.setText(profileArrayList.get(position).getCompanyName());

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater flater = LayoutInflater.from(context);
        return new ViewHolder(flater.inflate(R.layout.item_list, parent, false), clickListener);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivLogo;
        TextView txtCompanyName;
        ItemClickListener clickListener;

        public ViewHolder(View itemView, ItemClickListener clickListeners) {
            super(itemView);
            this.clickListener = clickListeners;

            ivLogo = itemView.findViewById(R.id.ivLogo);
            txtCompanyName = itemView.findViewById(R.id.txtCompanyName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time rather than stored at bind time, so it follows
            // later changes to the list.
            clickListener.onClick(v, getAdapterPosition());
        }
    }
}
