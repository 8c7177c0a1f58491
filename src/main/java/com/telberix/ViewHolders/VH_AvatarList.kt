/*
 * Binds one avatar row and, on tap, asks the server to make that avatar the user's profile
 * picture. setEt copies the item's VIP flag, id and picture name into the fields that onClick
 * later reads, and it also sets the click listener, so taps only happen after binding. A VIP-only
 * avatar is refused for non-VIP users; otherwise the Retrofit call runs asynchronously and, on
 * success, stores the avatar name in LoginSettings and tells the hosting context to show it.
 */
package com.telberix.ViewHolders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Interfaces.IChangeAvatarProfile
import com.telberix.LoginSettings
import com.telberix.Pojos.AvatarPojo.AvatarResult
import com.telberix.Pojos.ChangeAvatar.ChangeProfileAvatarPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VH_AvatarList(itemView: View)
    : RecyclerView.ViewHolder(itemView),View.OnClickListener {
    var txt_VIP:TextView
    var img_Avatar:ImageView
    var necessaryVIP=false
    var avatarID:Int=0
    var avatarName=""
    init {
        txt_VIP=itemView.findViewById(R.id.custom_rec_txt_vip)
        img_Avatar=itemView.findViewById(R.id.custom_rec_img_avatar)
    }
    fun setEt(item:AvatarResult){
        necessaryVIP=item.VIPOzelmi
        avatarID=item.AvatarID
        avatarName=item.ResimAdi

        // VIP-only avatars show the VIP label; other avatars keep the label's space but hide it.
        if(!item.VIPOzelmi!!){
            txt_VIP.visibility=View.INVISIBLE
        }else{
            txt_VIP.visibility=View.VISIBLE
        }
        GlideCentralPoint.avatarPicture(avatarName,img_Avatar,itemView.context)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        //first check if its vipUser or not
        if(necessaryVIP){
            //check if user is vip or not
            var _loginSettings=LoginSettings(itemView.context)
            // Non-VIP users get a toast and no request is sent.
            if(!_loginSettings.VIP) {
                Toast.makeText(itemView.context, itemView.context.getString(R.string.necessary), Toast.LENGTH_SHORT).show()
                return
            }
        }
        //make api here and send credentials and so on
        var _retrofit=RetrofitClient.getClient().create(IMangaService::class.java)
        _retrofit.UpdateUserAvatar(itemView.context.getString(R.string.username),
                                    itemView.context.getString(R.string.password),
                                                LoginSettings(itemView.context)!!.userName,
                                                avatarID)!!.enqueue(object:Callback<ChangeProfileAvatarPojo>{
            override fun onResponse(call: Call<ChangeProfileAvatarPojo>, response: Response<ChangeProfileAvatarPojo>) {
                // A missing body, as Retrofit gives for an error status, shows a server-error
                // toast and stops before anything is saved.
                val body = response.body() ?: return Toast.makeText(itemView.context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                //change the avatar picture
                LoginSettings(itemView.context).avatar=avatarName
                (itemView.context as IChangeAvatarProfile).changeAvatar(avatarName)
                //show the message in a toast.
                Toast.makeText(itemView.context,body.UpdateUserProfileAvatarResult,Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(call: Call<ChangeProfileAvatarPojo>, t: Throwable) {
                // Network or conversion failures only show a toast; the stored avatar stays
                // unchanged.
                Toast.makeText(itemView.context, R.string.toast_connectionerror, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
