package com.EvraRex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The game's crash reporter. As the default uncaught-exception handler it keeps the stack trace of
 * a crash in the app's files, then hands the exception on to the handler that was there before.
 * run(), at the next start, sends a report left by an earlier crash on as an ACTION_SEND intent
 * and clears it.
 */
public class PostMortemReportExceptionHandler implements Thread.UncaughtExceptionHandler, Runnable
{
	static final String REPORT_FILE = "stack.trace";

	private final Activity mActivity;
	private final Thread.UncaughtExceptionHandler mPrevious;

	public PostMortemReportExceptionHandler(Activity activity)
	{
		mActivity = activity;
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// A handler of an earlier start of the activity is passed over, so reports don't chain.
		if (previous instanceof PostMortemReportExceptionHandler)
			previous = ((PostMortemReportExceptionHandler) previous).mPrevious;
		mPrevious = previous;
	}

	private File reportFile()
	{
		return new File(mActivity.getFilesDir(), REPORT_FILE);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		try (PrintStream out = new PrintStream(new FileOutputStream(reportFile()), true, "UTF-8"))
		{
			out.println("Thread: " + thread.getName());
			ex.printStackTrace(out);
		}
		catch (IOException e)
		{
			Log.e("PostMortemReport", "could not keep the crash report", e);
		}
		if (mPrevious != null)
			mPrevious.uncaughtException(thread, ex);
	}

	@Override
	public void run()
	{
		File report = reportFile();
		if (!report.exists())
			return;
		try
		{
			String text = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, "Crash report");
			send.putExtra(Intent.EXTRA_TEXT, text);
			mActivity.startActivity(Intent.createChooser(send, "Send crash report"));
		}
		catch (IOException | ActivityNotFoundException e)
		{
			Log.e("PostMortemReport", "could not send the crash report", e);
		}
		report.delete();
	}
}
