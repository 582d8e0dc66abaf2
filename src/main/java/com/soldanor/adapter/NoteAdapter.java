/*
 * Lists NotesObject items in the item_contacts layout. The note text takes the first line and the
 * assigned name, when there is one, the second. Rows are recycled, and a ViewHolder kept in the
 * view's tag saves repeated view lookups.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soldanor.customobjects.NotesObject;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;

public class NoteAdapter extends ArrayAdapter<NotesObject> {

    public Context mctx;
    public ArrayList<NotesObject> allNotes;

    private LayoutInflater inflater;

    public NoteAdapter(Context context, ArrayList<NotesObject> allNotes) {
        super(context, R.layout.item_contacts, allNotes);
        this.mctx = context;
        this.allNotes = allNotes;
        this.inflater = (LayoutInflater )mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contacts, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The note text is shown as it is, with no change of case.
        String sOppoName = allNotes.get(position).getNote();

        holder.contact_name.setText(sOppoName);

        // An empty assigned name sets the line to "", so a recycled row does not keep the previous
        // note's text; e.g. the name X gives "Assigned Name: X".
        if(allNotes.get(position).getAssignedName().length() > 0){
            holder.lead_name.setText("Assigned Name: " + allNotes.get(position).getAssignedName() );
        }else{
            holder.lead_name.setText("");
        }

        return  convertView;
    }

    /**
     * lead_name is bound to the company_name view of the shared layout.
     */
    static class ViewHolder {

        @InjectView(R.id.contact_name)
        TextView contact_name;
        @InjectView(R.id.company_name)
        TextView lead_name;


        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

}
