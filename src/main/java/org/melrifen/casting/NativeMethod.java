package org.melrifen.casting;

/**
 * These are implemented in native code, and the library must be loaded before any call.
 * loginCallback receives Complete, Cancel or Error, with empty user fields unless it is Complete.
 */
public class NativeMethod{
	//when recording is complete, this function is called
	public static native void completeAuditionRecording(String sFile);
	//delete the recorded file
	public static native void deleteAuditionRecording(String sFile);
	//delete all temporary video files
	public static native void deleteVideoAllTempFiles();
	public static native void keyboardCallback();
	public static native void keyboardRectChanged();
	// reports the result of a share to the native side
	public static native void shareCallback(String some, String description);
	// makeVideoRealFile: make the video file and return its real path
	public static native String makeVideoRealFile();
	// reports the result of a third-party login to the native side
	public static native void loginCallback(String type, String uid, String name, String icon, String gender, String statusType);
}
