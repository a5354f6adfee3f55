/*
 * Uploads posts and keeps their local state in step: saveAndSendPost stores the post in the
 * database, registers it in postingMap and raises PostCenter's pending count, sends it through a
 * custom client or a Retrofit service, then checks the response string and writes success or
 * failure back to the database. postingMap is shared with autoSendData, which skips any id still
 * present, so both the success and the error path remove the id and decrement the count. savePost
 * and deletePost do only storage work, and autoCleanData prunes old posts through dataManager. The
 * Observable.create bodies run only when the caller subscribes.
 */
package com.aldelin.postcenter.service

import android.text.TextUtils
import com.aldelin.postcenter.PostCenter
import com.aldelin.postcenter.api.PostCenterService
import com.aldelin.postcenter.api.VerifyResult
import com.aldelin.postcenter.db.DBHelper
import com.aldelin.postcenter.util.LogUtils
import com.aldelin.postcenter.util.RequestBodyUtil
import com.aldelin.postcenter.util.UriUtil
import com.aldelin.postcenter.vo.Post
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

/**
 * DALServiceModel提供保存和提交数据/文件的功能
 */
internal class DALServiceModel {
    companion object {
        /**
         * Holds each post from the moment its send Observable is subscribed until the success or
         * error step removes it.
         */
        internal val postingMap = ConcurrentHashMap<String/*postId*/, Post>()

        fun saveAndSendPost(post: Post): Observable<String> {
            //1、更新post为待发送；保存到内存列表、内存计数+1；通知后续
            //2、构建requestBody并发送
            //3、失败后：内存计数-1，并保存文件到本地（存库过在保存文件之前更新了）
            //4、成功后：设置post的response
            // --验证正确：内存列表去除、内存计数-1、保存到本地
            // --验证不正确：抛出异常，出现错误

            //待发送
            post.status = 2
            // These lines run as soon as saveAndSendPost is called, even if the returned
            // Observable is never subscribed.
            post.createTime = System.currentTimeMillis()
            DBHelper.getInstance().postModel.insertOrReplacePost(post)

            // Runs once per subscription, so each subscription adds one to the pending count and
            // one map entry.
            return Observable.create<Post> {
                //正在发送
                post.status = 5
                postingMap[post.id] = post
                PostCenter.getInstance().incrementPostCount()
                it.onNext(post)
                it.onComplete()
            }.flatMap {
                //构建请求体，发送请求
                if (PostCenter.getInstance().apiManager?.apiClientProvider() != null) {
                    //使用自定义client
                    PostCenter.getInstance().apiManager?.apiClientProvider()?.sendPost(post)
                } else {
                    val postRequestBody = RequestBodyUtil.getRequestBody(post.path, post.requestContentType, post.requestParamMap, post.filePathList)

                    val postCenterService: PostCenterService = PostCenter.getInstance().create(post.retrofitId, PostCenterService::class.java)
                    // A per-post url takes priority over the global baseUrl, and the two are
                    // joined to post.path by UriUtil.connectUrl.
                    val baseUrl = post.url ?: PostCenter.getInstance().baseUrl

                    postCenterService.uploadPost(UriUtil.connectUrl(baseUrl, post.path), postRequestBody)
                }
            }.doOnNext {
                // The response is stored first because dealVerifyResponse reads it from
                // post.response.
                post.response = it
                //校验post返回结果
                val verifyResult = dealVerifyResponse(post)
                if (verifyResult.result) {
                    //发送成功，处理缓存
                    post.status = 3
                    DBHelper.getInstance().postModel.insertOrReplacePost(post)

                    postingMap.remove(post.id)

                    PostCenter.getInstance().decrementPostCount()
                } else {
                    // Throwing here turns the emission into onError, so the doOnError block below
                    // handles a rejected response the same way as a network failure.
                    throw RuntimeException(verifyResult.msg)
                }
            }.doOnError {
                //发送失败，1、文件第一次发送失败，应该需要保存到本地 2、将sendFailCount+1
                post.status = 4
                // Files are saved only on the first failure; on later retries sendFailCount is
                // already above zero, so they are not saved again.
                if (post.sendFailCount == 0) {
                    if (post.filePathList != null) {
                        PostCenter.getInstance().dataManager?.saveFileData(post)
                    }
                }
                post.sendFailCount += 1
                // The stored row already carries the increased count, so a post that fails twice
                // is saved with sendFailCount 2.
                DBHelper.getInstance().postModel.insertOrReplacePost(post)

                postingMap.remove(post.id)
                PostCenter.getInstance().decrementPostCount()
            }
        }

        /**
         * Starts from a failed result with an empty message, so the post counts as sent only when
         * a verifier returns result true; with no class name and no global verifier, every
         * response is treated as a failure.
         */
        private fun dealVerifyResponse(post: Post): VerifyResult {
            val verifyResult = VerifyResult(false, "")
            if (TextUtils.isEmpty(post.verifyResponseClazzName)) {
                //使用全局对象
                val verifyResult2 = PostCenter.getInstance().verifyResponse?.verifyResponse(post.response)
                verifyResult2?.let {
                    verifyResult.msg = it.msg
                    verifyResult.result = it.result
                }
            } else {
                //使用post.verifyResponseClazz
                try {
                    // Needs a no-argument constructor and a verifyResponse(String) method declared
                    // on that class itself, because getDeclaredMethod does not look at inherited
                    // methods; any reflection error is printed and the result stays failed.
                    val clazz = Class.forName(post.verifyResponseClazzName);
                    val obj = clazz.newInstance();
                    val verifyResponseClazzMethod = clazz.getDeclaredMethod("verifyResponse", String::class.java);
                    val returnObj = verifyResponseClazzMethod.invoke(obj, post.response)
                    // A return value that is not a VerifyResult is ignored, which leaves the
                    // default failed result.
                    if (returnObj != null && returnObj is VerifyResult) {
                        verifyResult.result = returnObj.result
                        verifyResult.msg = returnObj.msg
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return verifyResult
        }

        /**
         * 保存文件
         */
        fun savePost(dalServiceDataParcel: DALServiceDataParcel): Observable<Post> {
            //只保存，不删除
            return Observable.create<Post> {
                // Only the first post in postList is saved; a null list throws here, and
                // Observable.create delivers that exception as onError.
                val post = dalServiceDataParcel.postList?.get(0) ?: throw NullPointerException()
                post.createTime = System.currentTimeMillis()
                //单独保存文件
                if (post.filePathList != null) {
                    PostCenter.getInstance().dataManager?.saveFileData(post)
                }
                DBHelper.getInstance().postModel.insertOrReplacePost(post)

                it.onNext(post)
                it.onComplete()
            }
        }

        /**
         * Runs synchronously; the list of posts to clean is computed once and the same list is
         * used to delete both the files and the database rows.
         */
        fun autoCleanData() {
            val start = System.currentTimeMillis()
            LogUtils.d("自动执行autoCleanData")

            val dataManager = PostCenter.getInstance().dataManager
            if (dataManager != null) {
                if (dataManager.isNeedCleanData()) {
                    //获取需要清理的Post
                    val prepareNeedCleanPost = dataManager.prepareNeedCleanPost(DBHelper.getInstance())

                    //删除本地文件
                    dataManager.cleanFileData(prepareNeedCleanPost)

                    //删除数据库
                    dataManager.realCleanPost(DBHelper.getInstance(), prepareNeedCleanPost)
                }
            }
            LogUtils.d("自动执行autoCleanData耗时:" + (System.currentTimeMillis() - start))
        }

        /**
         * 自动发送没有发送成功的数据
         */
        fun autoSendData() {
            val start = System.currentTimeMillis()
            LogUtils.d("自动执行autoSendData")
            val needSendDataProvider = PostCenter.getInstance().needSendDataProvider
            if (needSendDataProvider != null) {
                val needSendData = needSendDataProvider.provideNeedSendData(DBHelper.getInstance())
                if (needSendData != null) {
                    // If the sends run on other threads, the elapsed time logged at the end covers
                    // only setting them up.
                    Observable.fromIterable(needSendData)
                            .filter {
                                // Skips posts already being sent, so one post is not uploaded
                                // twice at the same time.
                                !postingMap.containsKey(it.id)
                            }.flatMap {
                                // Each failure becomes a placeholder string instead of an error,
                                // so one failed post does not stop the others; failure bookkeeping
                                // has already run in saveAndSendPost's doOnError.
                                saveAndSendPost(it).onErrorReturn {
                                    "忽略自动提交异常"
                                }
                            }.subscribe(object : Observer<String> {
                                override fun onComplete() {
                                    LogUtils.e("autoSendData,onComplete")
                                }

                                override fun onNext(t: String) {
                                    LogUtils.e("autoSendData,onNext:" + t)
                                }

                                override fun onError(e: Throwable) {
                                    LogUtils.e("autoSendData,onError:")
                                    e.printStackTrace()
                                }

                                override fun onSubscribe(d: Disposable) {
                                }
                            })
                }
            }
            LogUtils.d("自动执行autoSendData耗时:" + (System.currentTimeMillis() - start))
        }

        /**
         * 删除Post以及Post对应的文件
         */
        fun deletePost(post: ArrayList<Post>?): Observable<ArrayList<Post>> {
            return Observable.create<ArrayList<Post>> {
                // Files are removed first, then the rows are deleted in one greenDAO transaction.
                PostCenter.getInstance().dataManager?.cleanFileData(post)
                DBHelper.getInstance().let {
                    it.daoSession.postDao.deleteInTx(post)
                }
                // A null list ends this Observable with an error instead of emitting.
                it.onNext(post!!);
                it.onComplete();
            }
        }
    }

}
