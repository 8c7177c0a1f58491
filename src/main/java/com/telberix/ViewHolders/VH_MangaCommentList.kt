/*
 * Binds one comment row: the comment text, date and username go into their TextViews, and the
 * avatar is loaded through GlideCentralPoint.avatarPicture. The delete link is shown only when the
 * comment's Username equals the logged-in userName from LoginSettings. A click on it asks the
 * hosting context, cast to IComment, to delete the comment by ChapterCommentID and the position
 * given at bind time.
 */
package com.telberix.ViewHolders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Interfaces.IComment
import com.telberix.LoginSettings
import com.telberix.Pojos.MangaCommentListPojo.GetMangaBolumYorumListesiResult
import com.telberix.R

class VH_MangaCommentList(var v: View) : RecyclerView.ViewHolder(v) {
    lateinit var txt_date : TextView
    lateinit var img_profilepicture : ImageView
    lateinit var txt_username : TextView
    lateinit var txt_comment : TextView
    lateinit var txt_deleteComment : TextView
    init {
        txt_deleteComment = v.findViewById(R.id.customrec_commentList_txt_deleteComment)
        txt_comment = v.findViewById(R.id.customrec_commentList_txt_comment)
        txt_username = v.findViewById(R.id.customrec_commentList_txt_username)
        img_profilepicture = v.findViewById(R.id.customrec_commentList_img_profilepicture)
        txt_date = v.findViewById(R.id.customrec_commentList_txt_commentDate)
    }

    fun set(item: GetMangaBolumYorumListesiResult, position: Int) {

        // Only the comment's own author can delete it
        if(item.Username.equals(LoginSettings(itemView.context).userName))
        {
            txt_deleteComment.visibility = View.VISIBLE
            // A new listener is made on each bind; it captures this item and position and replaces
            // the one from any earlier bind.
            txt_deleteComment.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    (itemView.context as IComment).deleteComment(item.ChapterCommentID,position)
                }

            })

        }else{
            // INVISIBLE, not GONE, keeps the link's space in the layout, so every row keeps the
            // same shape.
            txt_deleteComment.visibility = View.INVISIBLE
        }

        txt_comment.text = item.Yorum
        txt_date.text = item.YorumTarihi
        txt_username.text = item.Username
        GlideCentralPoint.avatarPicture(item.profilResmi,img_profilepicture,itemView.context)
    }

}
