// Stand-in for Unity LevelPlay's LevelPlayAdError; the project only passes it on.
package com.unity3d.mediation;

public class LevelPlayAdError {
}
