/*
 * Shows one grid cell per entry in BitmapUtils.entries and loads each entry's path into the cell's
 * image with Glide. onCreateViewHolder inflates album_item and wraps it in an AlbumViewHolder.
 * onBindViewHolder sizes that cell from BitmapUtils.maxDimension, starts the image load and
 * attaches a click listener that carries the cell's path.
 */
package app.events

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixritro.photoeditor.bookphotoframes.R

class AlbumAdapter(val context:Context?,val albumHolder:AlbumHolder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onBindViewHolder indexes the same list, so positions run from 0 to size - 1.
     */
    override fun getItemCount(): Int {
        return BitmapUtils.entries.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns AlbumViewHolder.
        val albumHolder = holder as AlbumViewHolder
        val path = BitmapUtils.entries[position]
        val cell = albumHolder.itemView
        try {
            // Cells are about half of maxDimension wide and 1.675 times as tall; for example, 1000
            // gives 487 by 815.
            val width = (BitmapUtils.maxDimension / 2.05).toInt()
            var relativeLayout=cell.findViewById<RelativeLayout>(R.id.albumitem)
            var imageView=cell.findViewById<ImageView>(R.id.photo)
            relativeLayout.layoutParams.width=width
            relativeLayout.layoutParams.height=(width*1.675).toInt()
            imageView.layoutParams.width=width
            imageView.layoutParams.height=(width*1.675).toInt()
            // An exception here or in any later step is caught below, so the cell keeps its new
            // size but gets no image and no click listener.
            val appContext=context!!.applicationContext?:throw NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
            // Binding Glide to the application context ties the request to the app's lifecycle
            // instead of a view or fragment.
            val requestManager=com.bumptech.glide.Glide.with(appContext)
            val requestBuilder = requestManager.load(path)
            requestBuilder.into(imageView)
            cell.setOnClickListener(ClickActionListener(this,0,path))
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.album_item, parent, false)
        return AlbumViewHolder(this,itemView)
    }

}
