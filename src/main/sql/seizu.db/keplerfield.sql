-- Kepler's field of view, one outline of five rows for each season's columns (wi, sp, su, au),
-- in degrees, RA less 180 (the chart adds 180). A square of the field's 105 square degrees about
-- its centre (RA 19h22m40s, Dec +44.5); the quarterly roll of 90 degrees maps it onto itself.
CREATE TABLE keplerfield (wira REAL, widec REAL, spra REAL, spdec REAL, sura REAL, sudec REAL, aura REAL, audec REAL);
INSERT INTO keplerfield VALUES (103.48, 39.38, 103.48, 39.38, 103.48, 39.38, 103.48, 39.38);
INSERT INTO keplerfield VALUES (117.85, 39.38, 117.85, 39.38, 117.85, 39.38, 117.85, 39.38);
INSERT INTO keplerfield VALUES (117.85, 49.62, 117.85, 49.62, 117.85, 49.62, 117.85, 49.62);
INSERT INTO keplerfield VALUES (103.48, 49.62, 103.48, 49.62, 103.48, 49.62, 103.48, 49.62);
INSERT INTO keplerfield VALUES (103.48, 39.38, 103.48, 39.38, 103.48, 39.38, 103.48, 39.38);
