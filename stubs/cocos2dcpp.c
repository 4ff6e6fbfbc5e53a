/* Stand-in for libcocos2dcpp (the engine and the game's C++, not here): each of XiBao's native methods logs its own name, tag cocos2dcpp. */
#include <jni.h>

static void report(JNIEnv *env, const char *name) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, name));
}

#define RESULT(name) JNIEXPORT void JNICALL Java_com_pelvavik_xibao_egame_XiBao_##name(JNIEnv *env, jclass c) { report(env, #name); }
RESULT(pay1result) RESULT(pay2result) RESULT(pay3result) RESULT(pay4result) RESULT(pay5result) RESULT(pay6result)
RESULT(pay7result) RESULT(pay8result) RESULT(pay9result) RESULT(pay10result) RESULT(pay11result) RESULT(nopayresult)
