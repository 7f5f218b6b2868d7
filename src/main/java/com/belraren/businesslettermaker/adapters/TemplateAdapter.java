/*
 * Shows template entries as single-line rows and passes the tapped Templates object to a
 * TemplateListener. The text shown depends on TemplateActivity.filterFlag, a static flag read at
 * bind time: when it is set each row shows the template's type, otherwise its name. setData swaps
 * the backing list, and the caller must follow it with a notify call for the rows to change.
 */
package com.belraren.businesslettermaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.businesslettermaker.Interface.TemplateListener;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.activities.TemplateActivity;
import com.belraren.businesslettermaker.models.Templates;

import java.util.ArrayList;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {

    Context context;
    ArrayList<Templates> templatesList;
    TemplateListener templateListener;

    public TemplateAdapter(Context context, ArrayList<Templates> templates, TemplateListener templateListener) {
        this.context = context;
        this.templatesList = templates;
        this.templateListener = templateListener;

    }

    @Override
    public int getItemCount() {
        return templatesList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Because the flag is read here, rows already on screen keep their old text until they are
        // rebound. Flipping the flag needs a notify call to redraw them.
        if (TemplateActivity.filterFlag) {
            holder.txtName.setText(templatesList.get(position).getType());
        } else {
            holder.txtName.setText(templatesList.get(position).getName());
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater flater = LayoutInflater.from(context);
        return new ViewHolder(flater.inflate(R.layout.item_template_list, parent, false));
    }

    /**
     * Not static, so the click handler reads the adapter's current templatesList, including one
     * swapped in by setData.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;

        public ViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the object at the current adapter position, so the receiver does not
                    // need the list. A row that is being replaced has no position, and a tap on it is
                    // ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    templateListener.onTemplateClickListener(templatesList.get(getAdapterPosition()));
                }
            });
        }
    }

    public void setData(ArrayList<Templates> templatesList) {
        // Only the reference changes. getItemCount and binding use the new list from here on,
        // while rows already shown stay until the adapter is notified.
        this.templatesList = templatesList;
    }

}
