/*
 * Stand-in for the native game core (liblom3-jni), which is not part of this project. It keeps
 * what the launcher hands it, draws a plain RGB565 frame (a colour per game state, a white mark
 * at the last touch), moves the game state 1 -> 2 -> 9 -> 1 on each release, and logs each call
 * (not each frame) through android.util.Log with the tag "lom3-jni".
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define JNI_NAME(name) Java_com_rentevo_lom3_skt_SkeletonLauncher_##name

static int game_state = 1;
static int scr_width, scr_height;
static int touch_x = -1, touch_y = -1, touch_id;
static int telecom, gid;
static char app_data_path[256], phone_num[64], model[64], os_ver[64], uuid[64], guid[64];
static jshort frame_row[2048];

static void log_call(JNIEnv *env, const char *fmt, ...)
{
	char msg[512];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(msg, sizeof msg, fmt, ap);
	va_end(ap);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "lom3-jni");
	jstring text = (*env)->NewStringUTF(env, msg);
	(*env)->CallStaticIntMethod(env, log, info, tag, text);
	(*env)->DeleteLocalRef(env, text);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, log);
}

/* Copies len bytes of a Java byte array into dst as text, with bytes outside ASCII as '?'. */
static void keep_bytes(JNIEnv *env, jbyteArray src, jint len, char *dst, size_t size)
{
	dst[0] = 0;
	if (src == NULL) return;
	jsize n = (*env)->GetArrayLength(env, src);
	if (len >= 0 && len < n) n = len;
	if ((size_t)n >= size) n = size - 1;
	(*env)->GetByteArrayRegion(env, src, 0, n, (jbyte *)dst);
	for (jsize i = 0; i < n; i++)
		if (dst[i] < 32 || dst[i] > 126) dst[i] = '?';
	dst[n] = 0;
}

JNIEXPORT void JNICALL JNI_NAME(initJni)(JNIEnv *env, jobject self, jbyteArray path, jint tel, jint proc)
{
	keep_bytes(env, path, -1, app_data_path, sizeof app_data_path);
	telecom = tel;
	game_state = 1;
	touch_x = touch_y = -1;
	log_call(env, "initJni %s %d %d", app_data_path, tel, proc);
}

JNIEXPORT void JNICALL JNI_NAME(startC)(JNIEnv *env, jobject self, jint width, jint height)
{
	scr_width = width;
	scr_height = height;
	log_call(env, "startC %d %d", width, height);
}

/* The device values the launcher hands on as bytes, each kept as text. */
#define KEEP_TEXT(name, field) \
	JNIEXPORT void JNICALL JNI_NAME(name)(JNIEnv *env, jobject self, jbyteArray s, jint len) \
	{ \
		keep_bytes(env, s, len, field, sizeof field); \
		log_call(env, #name " %s", field); \
	}

KEEP_TEXT(setPhoneNum, phone_num)
KEEP_TEXT(setModel, model)
KEEP_TEXT(setOsVer, os_ver)
KEEP_TEXT(setRenteVoUUID, uuid)
KEEP_TEXT(setRenteVoGUID, guid)

JNIEXPORT void JNICALL JNI_NAME(setRenteVoGID)(JNIEnv *env, jobject self, jint id)
{
	gid = id;
	log_call(env, "setRenteVoGID %d", id);
}

JNIEXPORT void JNICALL JNI_NAME(eventC)(JNIEnv *env, jobject self, jint type, jint x, jint y, jint id)
{
	touch_x = x;
	touch_y = y;
	touch_id = id;
	if (type == 2)
		game_state = game_state == 1 ? 2 : game_state == 2 ? 9 : 1;
	log_call(env, "eventC %d %d %d %d state %d", type, x, y, id, game_state);
}

JNIEXPORT jint JNICALL JNI_NAME(getGameState)(JNIEnv *env, jobject self)
{
	return game_state;
}

/* Fills the frame row by row; returns speed index 6 (40 ms a frame). */
JNIEXPORT jint JNICALL JNI_NAME(runC)(JNIEnv *env, jobject self, jshortArray buf, jint effects_loaded)
{
	jsize len = (*env)->GetArrayLength(env, buf);
	int width = scr_width > 0 && scr_width <= 2048 ? scr_width : 1;
	jshort colour = game_state == 1 ? 0x001F : game_state == 2 ? 0x07E0 : game_state == 9 ? (jshort)0xF800 : 0x7BEF;
	for (int y = 0; (y + 1) * width <= len; y++) {
		for (int x = 0; x < width; x++) {
			int mark = touch_x >= 0 && x >= touch_x - 8 && x < touch_x + 8 && y >= touch_y - 8 && y < touch_y + 8;
			frame_row[x] = mark ? (jshort)0xFFFF : colour;
		}
		(*env)->SetShortArrayRegion(env, buf, y * width, width, frame_row);
	}
	return 6;
}

JNIEXPORT void JNICALL JNI_NAME(netState)(JNIEnv *env, jobject self, jint value, jint result)
{
	log_call(env, "netState %d %d", value, result);
}

/* Logs the packet's size header and its first bytes in hex. */
JNIEXPORT void JNICALL JNI_NAME(netRecv)(JNIEnv *env, jobject self, jbyteArray packet)
{
	jbyte head[32];
	char hex[sizeof head * 2 + 1];
	jsize n = (*env)->GetArrayLength(env, packet);
	if (n > (jsize)sizeof head) n = sizeof head;
	(*env)->GetByteArrayRegion(env, packet, 0, n, head);
	int size = n >= 2 ? ((head[0] & 0xff) << 8) | (head[1] & 0xff) : 0;
	if (size < n) n = size;
	for (jsize i = 0; i < n; i++)
		sprintf(hex + i * 2, "%02x", head[i] & 0xff);
	hex[n * 2] = 0;
	log_call(env, "netRecv %d %s", size, hex);
}
