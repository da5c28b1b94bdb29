// Stand-in for Unity LevelPlay's LevelPlayAdInfo (a loaded ad's details); the project only passes it on.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
