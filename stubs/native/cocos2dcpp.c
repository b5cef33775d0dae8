/*
 * Stand-in for the native game, libcocos2dcpp: the JNI entry points that the Java side calls.
 * Each one only logs that it was called, through android.util.Log (tag cocos2dcpp), as the game's
 * native code logs.
 */
#include <jni.h>

static void logCall(JNIEnv *env, const char *name)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_ixleria_tv_AndroidToolsForNative_nativePlayMovieEnd(JNIEnv *env, jclass cls)
{
	logCall(env, "nativePlayMovieEnd");
}

JNIEXPORT void JNICALL Java_com_ixleria_tv_RecordManager_audioPlayerDidFinishPlaying(JNIEnv *env, jclass cls)
{
	logCall(env, "audioPlayerDidFinishPlaying");
}

JNIEXPORT void JNICALL Java_com_ixleria_tv_RecordManager_audioRecorderDidFinishRecording(JNIEnv *env, jclass cls)
{
	logCall(env, "audioRecorderDidFinishRecording");
}
