/*
 * Fills the rows of an ArrayAdapter over a list of Actors. A row is inflated only when the list
 * offers no view to reuse, and its image and text views are cached in a ViewHolder stored as the
 * row's tag. Each call then refills the row from actorList at that position, loading the image
 * through Picasso.
 */
package me.elbedex.jsonlivebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.elbedex.thapae.R;

/**
 * Binds each Actors to one row of the home list: image, name and description.
 */
public class ActorAdapter extends ArrayAdapter<Actors> {

	LayoutInflater vi;
	int Resource;
	ViewHolder holder;
	ArrayList<Actors> actorList;

	public ActorAdapter(Context context, int resource, ArrayList<Actors> objects) {
		super(context, resource, objects);
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		this.actorList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			v = vi.inflate(Resource, null);
			holder.image = (ImageView) v.findViewById(R.id.actor_image);
			holder.name = (TextView) v.findViewById(R.id.actor_name);
			holder.description = (TextView) v.findViewById(R.id.actor_description);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		Actors actor = actorList.get(position);
		// The launcher icon goes in first so a reused row doesn't show the previous actor's image
		// while Picasso loads; into() also drops an earlier load still pending for this view.
		holder.image.setImageResource(R.drawable.ic_launcher);
		Picasso.with(getContext()).load(actor.getImage()).into(holder.image);
		holder.name.setText(actor.getName());
		holder.description.setText(actor.getDescription());
		return v;
	}

	static class ViewHolder {
		public ImageView image;
		public TextView name;
		public TextView description;
	}
}
