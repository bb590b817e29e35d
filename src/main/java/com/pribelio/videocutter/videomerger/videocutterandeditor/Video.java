package com.pribelio.videocutter.videomerger.videocutterandeditor;

/** A saved video file: its name and its path. */
public class Video {
  private final String name;
  private final String path;

  public Video(String name, String path) {
    this.name = name;
    this.path = path;
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }
}
