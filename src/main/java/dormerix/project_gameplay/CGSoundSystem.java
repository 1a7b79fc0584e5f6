/*
 * Plays three sounds through one SoundPool. Init releases an earlier pool before building a new
 * one, so a second call does not keep two.
 */
package dormerix.project_gameplay;

import android.content.Context;
import android.media.SoundPool;

import dormerix.system.R;

/**
 * Sounds by id: 0 level lost, 1 level won, 2 button.
 */
public class CGSoundSystem
{
	static SoundPool m_Pool = null;
	private static final int[] m_arrSounds = new int[3];

	public static void Init(Context context)
	{
		if (m_Pool != null)
			m_Pool.release();
		// At most four sounds play at once.
		m_Pool = new SoundPool.Builder().setMaxStreams(4).build();
		m_arrSounds[0] = m_Pool.load(context, R.raw.lost, 1);
		m_arrSounds[1] = m_Pool.load(context, R.raw.won, 1);
		m_arrSounds[2] = m_Pool.load(context, R.raw.button, 1);
	}

	public static void Play(int nID, boolean bLoop)
	{
		// A loop count of -1 repeats until stopped, 0 plays once; before Init nothing plays.
		if (m_Pool != null)
			m_Pool.play(m_arrSounds[nID], 1.0f, 1.0f, 1, bLoop ? -1 : 0, 1.0f);
	}
}
