/*
 * Gives a host app one static entry point to the short-form feature: it fetches collections over
 * the network, launches the detail activities, shows and hides the preview popup and attaches the
 * JavaScript bridge to a WebView. Every member lives in the companion object, so the handler,
 * system bar colors, soft input and resize modes, visible views, the "more" listeners and the
 * transition state are process-wide values that last until they are set again. Each launch method
 * builds an IxmeRioShortformRequiredLandingData from the caller's data and a session id taken from
 * IxmeRioCommon, then hands it to a detail activity. prepareTransition fills the shared transition
 * options and bitmap, which are read back through their getters.
 */
package cloud.ixmerio.sdk.shorts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Parcelable
import android.webkit.WebView

import androidx.annotation.Keep
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import cloud.ixmerio.sdk.common.IxmeRioBasePreview
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.IxmeRioResizeMode
import cloud.ixmerio.sdk.common.IxmeRioSoftInputMode
import cloud.ixmerio.sdk.network.IxmeRioShortformServiceImpl

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
class IxmeRioShortform {

    @Keep
    enum class CardViewType {
        CARD_TYPE0,
        CARD_TYPE1,
        CARD_TYPE2
    }

    @Keep
    enum class PlayableType {
        FIRST,
        CENTER,
        ALL,
    }
    @Keep
    enum class ViewType {
        CARD_TYPE0,
        CARD_TYPE1,
        CARD_TYPE2,
        VERTICAL_TYPE0,
        VERTICAL_TYPE1,
        VERTICAL_TYPE2,
        HORIZONTAL_TYPE0,
        HORIZONTAL_TYPE1,
        HORIZONTAL_TYPE2,
        DETAIL_TYPE,
        EMPTY,
    }

    companion object {
        /**
         * Shared by all callers, and getRestoredHolderMap hands out this same map rather than a
         * copy, so entries put through it are exactly what clearRestoredHolder empties.
         */
        private val restoredHolderMap = HashMap<String, Parcelable?>()
        /**
         * @suppress
         */
         fun clearRestoredHolder() {
            restoredHolderMap.clear()
        }
        /**
         * @suppress
         */
        fun getRestoredHolderMap() = restoredHolderMap
        /**
         * @suppress
         */
        @JvmStatic
        @JvmOverloads
        fun get(context: Context, data : IxmeRioShortformCollectionData? = null, callback : IxmeRioShortformCollectionListener) {
            // Without an access key no request is made and onError runs at once on the caller's
            // thread; the method then returns without starting any coroutine.
            var accessKey : String = IxmeRioCommon.getAccessKey() ?: return callback.onError(IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY))

            (context as? LifecycleOwner)?.let {
                it.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        // Every request sent from here has shuffle forced to true whatever the
                        // caller set; with null data toRequest is never called and the service
                        // receives a null request.
                        val result = IxmeRioShortformServiceImpl().getCollection(accessKey, data?.toRequest()?.copy(shuffle = true))
                        // The result is posted back to the main thread so the callback may touch
                        // views; any Exception from the fetch goes to onError instead, also on the
                        // main thread.
                        it.lifecycleScope.launch (Dispatchers.Main){
                            callback.onData(result)
                        }
                    } catch (e: Exception) {
                        it.lifecycleScope.launch (Dispatchers.Main){
                            callback.onError(e)
                        }
                    }
                }

            } ?: CoroutineScope(Dispatchers.IO).launch {
                try {
                    val result = IxmeRioShortformServiceImpl().getCollection(accessKey, data?.toRequest()?.copy(shuffle = true))
                    launch(Dispatchers.Main) {
                        callback.onData(result)
                    }
                } catch (e: Exception) {
                    launch(Dispatchers.Main) {
                        callback.onError(e)
                    }
                }
            }
        }

        /**
         * @suppress
         */
        fun playCollection(
            context : Context,
            data : IxmeRioShortformCollectionData?,
            relatedData : IxmeRioShortformRelatedData? = null,
            isTransition : Boolean = false,
            position : Long = 0L,
            ixmerioSessionId : String = IxmeRioCommon.getIxmerioSessionId()
        ) {
            // Only the selection fields are copied in; the handler, shuffle flag and referrer
            // travel as separate arguments to the activity. The default ixmerioSessionId is read
            // from IxmeRioCommon at each call, not once.
            val requiredData = IxmeRioShortformRequiredLandingData(
                ixmerioSessionId = ixmerioSessionId,
                shortsId = data?.shortsId,
                shortsCollectionId = data?.shortsCollectionId,
                tags = data?.tags,
                tagSearchOperator = data?.tagSearchOperator,
                brands = data?.brands,
                skus = data?.skus
            )
            // shuffle falls back to false when data or its flag is null, and position defaults to
            // 0.
            IxmeRioShortformDetailTypeNormalActivity.launch(
                context,
                requiredData,
                data?.handler,
                isTransition,
                position,
                data?.shuffle ?: false,
                relatedData,
                data?.referrer
            )
        }

        /**
         * @suppress
         */
        fun playLanding(
            context : Context,
            data : IxmeRioShortformLandingData? = null,
            handler : IxmeRioShortformHandler?,
            isTransition : Boolean,
            position : Long = 0L,
            relatedData : IxmeRioShortformRelatedData? = null
        ) {
            // Unlike playCollection, the shorts id is read from data.shorts, and the session id is
            // always the current one from IxmeRioCommon because this method has no parameter to
            // override it.
            val requiredData = IxmeRioShortformRequiredLandingData(
                ixmerioSessionId = IxmeRioCommon.getIxmerioSessionId(),
                shortsId = data?.shorts?.shortsId,
                shortsCollectionId = data?.shortsCollectionId,
                tags = data?.tags,
                tagSearchOperator = data?.tagSearchOperator,
                brands = data?.brands,
                skus = data?.skus
            )
            // shuffle and referrer come from the related data here
            IxmeRioShortformDetailTypeNormalActivity.launch(
                context,
                requiredData,
                handler,
                isTransition,
                position,
                relatedData?.shuffle ?: false,
                relatedData,
                relatedData?.referrer
            )
        }

        /**
         * Overwrites the shared listener; passing null clears it.
         */
        fun setMoreFutureListener(moreFutureListener: IxmeRioShortformMoreFutureListener?) {
            this.moreFutureListener = moreFutureListener
        }
        fun setMoreSuspendListener(moreSuspendListener: IxmeRioShortformMoreSuspendListener?) {
            this.moreSuspendListener = moreSuspendListener
        }
        /**
         * The two listeners are kept independently, so setting one leaves the other as it was.
         */
        internal var moreFutureListener : IxmeRioShortformMoreFutureListener? = null
        internal var moreSuspendListener : IxmeRioShortformMoreSuspendListener? = null
        /**
         * @suppress
         */
        fun getMoreFutureListener(): IxmeRioShortformMoreFutureListener? {
            return moreFutureListener
        }
        /**
         * @suppress
         */
        fun getMoreSuspendListener(): IxmeRioShortformMoreSuspendListener? {
            return moreSuspendListener
        }

        /**
         * Holds the bitmap and options prepared by prepareTransition until a setter replaces them;
         * nothing in this object resets them to null by itself.
         */
        internal var transitionBitmap : Bitmap? = null
        private var activityOptionsCompatForPreviewTransitionAnimation : ActivityOptionsCompat? = null
        /**
         * @suppress
         */
        fun getActivityOptionsCompat(): ActivityOptionsCompat? {
            return activityOptionsCompatForPreviewTransitionAnimation
        }
        /**
         * @suppress
         */
        fun setActivityOptionsCompat(activityOptionsCompat : ActivityOptionsCompat?) {
            activityOptionsCompatForPreviewTransitionAnimation = activityOptionsCompat
        }
        /**
         * @suppress
         */
        fun getTransitionBitmap(): Bitmap? {
            return transitionBitmap
        }
        /**
         * @suppress
         */
        fun setTransitionBitmap(bitmap : Bitmap?) {
           transitionBitmap = bitmap
        }

        /**
         * Starts as a default-constructed value; setSystemBarColor and setSystemBarColor2 both
         * overwrite it with the same effect.
         */
        internal var systemBarColorData = IxmeRioShortformSystemBarColorData()
        /**
         * @suppress
         */
        fun getSystemBarColorData(): IxmeRioShortformSystemBarColorData {
            return systemBarColorData
        }

        /**
         * StatusBar, NavigationBar등 SystemBar영역의 색상을 설정합니다.
         */
        @JvmStatic
        fun setSystemBarColor(data : IxmeRioShortformSystemBarColorData){
            systemBarColorData = data
        }

        /**
         * A default handler is created up front, so getHandler never returns null.
         */
        private var handler : IxmeRioShortformHandler = IxmeRioShortformHandler()
        fun getHandler() = handler
        /**
         * [IxmeRioShortformHandler]를 설정합니다.
         * @param handler : [IxmeRioShortformHandler]
         */
        @JvmStatic
        fun setHandler(handler : IxmeRioShortformHandler){
            this.handler = handler
        }

        /**
         * Both setSoftInputMode and setSoftInputMode2 write this field; until then it stays
         * ADJUST_RESIZE.
         */
        internal var softInputMode = IxmeRioSoftInputMode.ADJUST_RESIZE
        /**
         * @suppress
         */
        fun getSoftInputMode(): IxmeRioSoftInputMode = softInputMode
        /**
         * Keyboard가 올라왔을때의 동작 방식을 설정합니다.
         * @param resizeMode : 기본값 [IxmeRioSoftInputMode.ADJUST_RESIZE]
         */
        @JvmStatic
        fun setSoftInputMode(resizeMode: IxmeRioSoftInputMode) {
            this.softInputMode = resizeMode
        }

        /**
         * Replaced as a whole object by both setters; it is never merged with an earlier value.
         */
        private var visibleDetailTypeData = IxmeRioShortformVisibleDetailTypeData()
        /**
         * @suppress
         */
        fun getVisibleDetailTypeData() = visibleDetailTypeData
        /**
         * 상세화면 UI 요소의 노출여부를 설정합니다.
         */
        @JvmStatic
        fun setVisibleDetailTypeViews(data : IxmeRioShortformVisibleDetailTypeData){
            visibleDetailTypeData = data
        }

        /**
         * @suppress
         */
        @JvmStatic
        fun updateVisitedHistory(view: WebView?, url: String?, isReload: Boolean){
            // Any navigation reported from a WebView closes the preview; the view, url and reload
            // flag are not consulted.
            hidePreview()
        }



        /**
         * Written by setResizeMode and setResizeMode2; CENTER_CROP until either is called.
         */
        internal var resizeMode = IxmeRioResizeMode.CENTER_CROP

        /**
         * @suppress
         */
        fun getResizeMode(): IxmeRioResizeMode = resizeMode

        /**
         * ResizeMode를 설정합니다.
         * @param resizeMode: 기본값 [IxmeRioResizeMode.CENTER_CROP]
         */
        @JvmStatic
        fun setResizeMode(resizeMode: IxmeRioResizeMode) {
            // Qualifying with the class name targets the companion field, since the parameter has
            // the same name.
            IxmeRioShortform.resizeMode = resizeMode
        }



        /**
         * 숏폼 컬렉션 Activity를 실행합니다.
         */
        @JvmStatic
        @JvmOverloads
        fun play(context: Context, data : IxmeRioShortformCollectionData? = null) {
            // The simple entry: no transition, position 0 and no related data, while shuffle and
            // referrer still come from data.
            playCollection(context, data, isTransition = false)
        }

        /**
         * 숏폼 상세 Activity를 실행할 Intent를 생성합니다.
         * @return 해당 동작을 처리할 Intent 반환
         */
        @JvmStatic
        @JvmOverloads
        fun intent(context: Context, data : IxmeRioShortformCollectionData? = null) : Intent {

            // Built the same way as in playCollection, but only the handler goes along with it;
            // position, shuffle, related data and referrer are not passed, and the caller decides
            // when to start the returned Intent.
            val requiredData = IxmeRioShortformRequiredLandingData(
                ixmerioSessionId = IxmeRioCommon.getIxmerioSessionId(),
                shortsId = data?.shortsId,
                shortsCollectionId = data?.shortsCollectionId,
                tags = data?.tags,
                tagSearchOperator = data?.tagSearchOperator,
                brands = data?.brands,
                skus = data?.skus
            )
            return IxmeRioShortformDetailTypeNormalActivity.createIntent(context, requiredData, data?.handler)
        }

        /**
         * 특정 숏폼 id들을 재생하는 Activity를 실행합니다.
         * @param shortformIdsData : 재생시킬 [IxmeRioShortformIdsData]
         * @param moreFutureListener : [IxmeRioShortformMoreFutureListener]
         */
        @JvmStatic
        fun play(context : Context, shortformIdsData : IxmeRioShortformIdsData, moreFutureListener : IxmeRioShortformMoreFutureListener){
            // Only the future listener is replaced; a suspend listener stored by an earlier call
            // stays registered alongside it.
            setMoreFutureListener(moreFutureListener)
            IxmeRioShortformDetailTypeForIdsActivity.launch(context, shortformIdsData, shortformIdsData.handler, IxmeRioCommon.getIxmerioSessionId())
        }

        /**
         * 특정 숏폼 id들을 재생하는 Activity를 실행합니다.
         * @param shortformIdsData : 재생시킬 [IxmeRioShortformIdsData]
         * @param moreSuspendListener : [IxmeRioShortformMoreSuspendListener]
         */
        @JvmStatic
        fun play(context : Context, shortformIdsData : IxmeRioShortformIdsData, moreSuspendListener : IxmeRioShortformMoreSuspendListener){
            // Mirrors the overload above for the suspend style; a previously set future listener
            // is left in place.
            setMoreSuspendListener(moreSuspendListener)
            IxmeRioShortformDetailTypeForIdsActivity.launch(context, shortformIdsData, shortformIdsData.handler, IxmeRioCommon.getIxmerioSessionId())
        }

        /**
         * 숏폼의 프리뷰 화면을 표출합니다.
         * @param activity : 프리뷰를 보여줄 액티비티
         * @param data : 프리뷰 데이터
         */
        @JvmStatic
        fun showPreview(activity : Activity, data: IxmeRioShortformPreviewData) {
            IxmeRioShortformPreview.showPopup(activity, data)
        }
        /**
         * 웹뷰에 bridge interface를 연결합니다
         * @param activity : service Activity
         *
         */
        @JvmStatic
        fun connectBridgeInterface(activity: Activity, webView: WebView) {
            // The bridge is created with a null second argument; the same name is used to remove
            // and then add it, so a page reaches this new instance as IxmeRioBridgeInterface, and
            // observe is called on that instance with the given activity.
            IxmeRioShortformBridgeInterface(webView, null).apply {
                webView.removeJavascriptInterface("IxmeRioBridgeInterface")
                webView.addJavascriptInterface(this, "IxmeRioBridgeInterface")
            }.observe(activity)
        }

        /**
         * 숏폼 프리뷰 display 표시여부를 질문합니다
         * @return preview display표시여부 return
         */
        @JvmStatic
        fun isShowingPreview(): Boolean {
            // The answer comes from IxmeRioBasePreview's shared state, not from
            // IxmeRioShortformPreview.
            return IxmeRioBasePreview.isShowing()
        }

        /**
         * 숏폼 프리뷰 display를 숨깁니다
         */
        @JvmStatic
        fun hidePreview(){
            IxmeRioShortformPreview.hidePopup()
        }

        /**
         * 숏폼관련 진행중인 activity가 있으면 종료합니다
         */
        @JvmStatic
        fun close(){
            // This closes every screen tracked by IxmeRioShortformDetailTypeBaseActivity, not
            // only the one in front.
            IxmeRioShortformDetailTypeBaseActivity.notifyStaticLiveData()
        }

        /**
         * @suppress
         */
        @JvmStatic
        internal fun showPreview(previewData: IxmeRioShortformPreviewInternalData) {
            // Internal overload that takes prepared internal data and no activity, unlike the
            // public showPreview.
            IxmeRioShortformPreview.showPopup(previewData)
        }
        /**
         * @suppress
         */
        fun prepareTransition(activity: Activity, preview: IxmeRioShortformPreview?) {
            // Only Android 10 (API 29) and later prepare a scene transition; on older versions the
            // stored options and bitmap are left untouched.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
            preview?.let { ciPopupPreview ->
                if(ciPopupPreview.getTransitionView().width > ciPopupPreview.getTransitionView().height) return
                // The options are stored before the bitmap is captured, so if getCurrentBitmap
                // throws, the new options are kept next to whatever bitmap was stored earlier.
                setActivityOptionsCompat(
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        ciPopupPreview.getTransitionView(),
                        ciPopupPreview.getTransitionView().transitionName
                    )
                )

                try {
                    setTransitionBitmap(
                        ciPopupPreview.getCurrentBitmap()
                    )
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        }
        /**
         * @suppress
         */
        fun setHandler2(handler : IxmeRioShortformHandler){
            // Same assignment as setHandler but without @JvmStatic, so Java code reaches it
            // through the Companion instance.
            this.handler = handler
        }

        /**
         * @suppress
         */
        fun setVisibleDetailTypeData2(data : IxmeRioShortformVisibleDetailTypeData){
            // Same effect as setVisibleDetailTypeViews, also reached through Companion from Java.
            this.visibleDetailTypeData = data
        }




        /**
         * @suppress
         */
        fun setSystemBarColor2(data : IxmeRioShortformSystemBarColorData){
            // Same assignment as setSystemBarColor without the static bridge for Java.
            this.systemBarColorData = data
        }

        /**
         * @suppress
         */
        fun setSoftInputMode2(softInputMode: IxmeRioSoftInputMode) {
            // Same as setSoftInputMode apart from the missing @JvmStatic.
            this.softInputMode = softInputMode
        }
        /**
         * @suppress
         */
        fun setResizeMode2(resizeMode: IxmeRioResizeMode) {
            // Same as setResizeMode; here the field is reached through this rather than the class
            // name.
            this.resizeMode = resizeMode
        }
    }


}
