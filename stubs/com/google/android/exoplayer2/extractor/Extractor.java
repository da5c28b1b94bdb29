// Stand-in for ExoPlayer's Extractor: reads one container format. Media parsing is not rebuilt
// here; the project's files only create extractors through their factories.
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}
